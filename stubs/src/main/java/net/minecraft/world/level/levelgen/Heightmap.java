// Stand-in for Minecraft's Heightmap: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
