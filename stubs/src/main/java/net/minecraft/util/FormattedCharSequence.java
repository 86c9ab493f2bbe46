// Stand-in for Minecraft's FormattedCharSequence: a line of text ready to draw (the game itself cannot be had here).
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();
}
