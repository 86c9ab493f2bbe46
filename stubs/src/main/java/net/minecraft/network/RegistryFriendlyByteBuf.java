// Stand-in for Minecraft's RegistryFriendlyByteBuf: what the server writes, read back in order by the client (the game itself cannot be had here).
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class RegistryFriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();

    public RegistryFriendlyByteBuf writeBlockPos(BlockPos pos) {
        values.addLast(pos.asLong());
        return this;
    }

    public BlockPos readBlockPos() {
        return BlockPos.of((Long) values.removeFirst());
    }

    public RegistryFriendlyByteBuf writeNbt(CompoundTag tag) {
        values.addLast(tag.copy());
        return this;
    }

    public CompoundTag readNbt() {
        return (CompoundTag) values.removeFirst();
    }
}
