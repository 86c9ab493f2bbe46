// Stand-in for Minecraft's SoundSource: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS,
    HOSTILE,
    PLAYERS
}
