// Stand-in for Minecraft's FormattedText: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
