// Stand-in for Minecraft's ChatFormatting: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN,
    DARK_AQUA,
    DARK_RED,
    DARK_PURPLE,
    GOLD,
    GRAY,
    DARK_GRAY,
    BLUE,
    GREEN,
    AQUA,
    RED,
    LIGHT_PURPLE,
    YELLOW,
    WHITE
}
