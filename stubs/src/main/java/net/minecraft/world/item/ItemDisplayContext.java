// Stand-in for Minecraft's ItemDisplayContext: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIXED
}
