// Stand-in for Minecraft's StringRepresentable: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
