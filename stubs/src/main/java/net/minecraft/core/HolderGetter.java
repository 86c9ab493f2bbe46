// Stand-in for Minecraft's HolderGetter: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.core;

public interface HolderGetter<T> {
    Registry<T> registry();
}
