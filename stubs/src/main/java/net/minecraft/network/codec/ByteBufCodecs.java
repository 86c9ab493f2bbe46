// Stand-in for Minecraft's ByteBufCodecs: only the codec Nigredo names (the game itself cannot be had here).
package net.minecraft.network.codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, CompoundTag> COMPOUND_TAG = new StreamCodec<>() {
        @Override
        public CompoundTag decode(RegistryFriendlyByteBuf buffer) {
            return buffer.readNbt();
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, CompoundTag value) {
            buffer.writeNbt(value);
        }
    };

    private ByteBufCodecs() {
    }
}
