// Stand-in for Minecraft's Clearable: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world;

public interface Clearable {
    void clearContent();
}
