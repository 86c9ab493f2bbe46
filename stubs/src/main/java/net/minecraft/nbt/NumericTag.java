// Stand-in for Minecraft's numeric NBT tags (byte, int, long, float, double) in one class (the game itself cannot be had here).
package net.minecraft.nbt;

public record NumericTag(byte getId, Number value) implements Tag {
    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String getAsString() {
        return value.toString();
    }
}
