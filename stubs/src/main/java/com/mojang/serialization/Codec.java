// Stand-in for Mojang's DataFixerUpper Codec: turns a value into NBT and back (the game's library cannot be had here).
package com.mojang.serialization;

import java.util.function.Function;

import net.minecraft.nbt.Tag;

public final class Codec<A> {
    private final Function<A, Tag> encoder;
    private final Function<Tag, A> decoder;

    public Codec(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public Tag encode(A value) {
        return encoder.apply(value);
    }

    public A decode(Tag tag) {
        return decoder.apply(tag);
    }
}
