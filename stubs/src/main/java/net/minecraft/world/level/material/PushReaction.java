// Stand-in for Minecraft's PushReaction: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.level.material;

public enum PushReaction {
    DESTROY
}
