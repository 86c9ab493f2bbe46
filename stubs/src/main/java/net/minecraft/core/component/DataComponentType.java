// Stand-in for Minecraft's DataComponentType: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
