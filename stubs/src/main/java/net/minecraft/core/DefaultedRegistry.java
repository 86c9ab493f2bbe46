// Stand-in for Minecraft's DefaultedRegistry: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.core;

public interface DefaultedRegistry<T> extends Registry<T> {
}
