// Stand-in for Minecraft's LongArrayTag: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.nbt;

import java.util.Arrays;

public record LongArrayTag(long[] values) implements Tag {
    @Override
    public byte getId() {
        return TAG_LONG_ARRAY;
    }

    @Override
    public Tag copy() {
        return new LongArrayTag(values.clone());
    }

    @Override
    public String getAsString() {
        return Arrays.toString(values);
    }
}
