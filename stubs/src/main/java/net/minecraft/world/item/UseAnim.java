// Stand-in for Minecraft's UseAnim: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    DRINK
}
