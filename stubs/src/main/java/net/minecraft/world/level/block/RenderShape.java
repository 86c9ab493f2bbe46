// Stand-in for Minecraft's RenderShape: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.level.block;

public enum RenderShape {
    MODEL
}
