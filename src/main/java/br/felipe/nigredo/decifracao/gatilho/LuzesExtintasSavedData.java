/*
 * Temporarily darkens an area by replacing tagged, lit light blocks near a position with air, and
 * puts them back once a game-time deadline passes. Each removed block is remembered as its
 * position, original block state and restore time in one map per level, which is saved with the
 * level's data storage. apagarAoRedor fills the map, processarRestauracoes empties it as deadlines
 * pass, and load and save convert it to and from NBT. Callers must go through get so that every
 * caller in a level shares the same instance.
 */
package br.felipe.nigredo.decifracao.gatilho;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.saveddata.SavedData;

public final class LuzesExtintasSavedData extends SavedData {
    private static final String DATA_NAME = "nigredo_mesa_luzes_extintas";
    private static final String TAG_REGISTROS = "Registros";
    /**
     * computeIfAbsent uses the no-argument constructor when the level has no saved entry yet, and
     * load when one exists.
     */
    private static final Factory<LuzesExtintasSavedData> FACTORY = new Factory<>(
        LuzesExtintasSavedData::new,
        LuzesExtintasSavedData::load
    );

    /**
     * Keyed by BlockPos.asLong, so each position holds at most one record; the first recorded
     * state and deadline are the ones kept.
     */
    private final Map<Long, RegistroLuz> registros = new HashMap<>();

    public static LuzesExtintasSavedData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    /**
     * Returns how many blocks were removed; zero leaves the map and the dirty flag untouched.
     */
    public int apagarAoRedor(ServerLevel level, BlockPos center) {
        int radius = MesaGatilhoTuning.RAIO_LUZES;
        // Compares squared distances to avoid a square root. With radius 8 the 17x17x17 cube is
        // cut to a sphere: offset (8,0,0) gives 64 and is kept, while (6,6,0) gives 72 and is
        // skipped.
        int radiusSquared = radius * radius;
        int apagadas = 0;
        // Every light removed in one call shares a single deadline, 120 ticks after the current
        // game time.
        long restoreAt = level.getGameTime() + MesaGatilhoTuning.DURACAO_ESCURO_TICKS;

        for (BlockPos cursor : BlockPos.betweenClosed(
            center.offset(-radius, -radius, -radius),
            center.offset(radius, radius, radius)
        )) {
            // Stops at the cap of 96 even when more lights qualify, so which lights go dark
            // depends on the scan order.
            if (apagadas >= MesaGatilhoTuning.MAX_LUZES_APAGADAS) {
                break;
            }
            int dx = cursor.getX() - center.getX();
            int dy = cursor.getY() - center.getY();
            int dz = cursor.getZ() - center.getZ();
            if (dx * dx + dy * dy + dz * dz > radiusSquared) {
                continue;
            }
            if (!level.hasChunkAt(cursor)) {
                continue;
            }

            BlockState state = level.getBlockState(cursor);
            if (!state.is(MesaGatilhoTags.LUZES_APAGAVEIS)) {
                continue;
            }
            // A block without a LIT property counts as lit; one whose LIT value is false is
            // already off and is left alone.
            if (state.hasProperty(BlockStateProperties.LIT) && !state.getValue(BlockStateProperties.LIT)) {
                continue;
            }
            // Only the block state is recorded, so a block entity's contents could not be brought
            // back; such blocks are skipped.
            if (level.getBlockEntity(cursor) != null) {
                continue;
            }

            long key = cursor.asLong();
            if (registros.containsKey(key)) {
                continue;
            }

            // betationClosed reuses one mutable cursor, so the position must be copied with
            // immutable() before it is stored.
            registros.put(key, new RegistroLuz(cursor.immutable(), state, restoreAt));
            level.setBlock(cursor, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            apagadas++;
        }

        if (apagadas > 0) {
            setDirty();
        }
        return apagadas;
    }

    /**
     * Runs after every server level tick, called from MesaGatilhoEvents.
     */
    public void processarRestauracoes(ServerLevel level) {
        if (registros.isEmpty()) {
            return;
        }
        long now = level.getGameTime();
        Iterator<Map.Entry<Long, RegistroLuz>> iterator = registros.entrySet().iterator();
        boolean changed = false;
        while (iterator.hasNext()) {
            RegistroLuz registro = iterator.next().getValue();
            if (now < registro.restoreAt()) {
                continue;
            }
            BlockPos pos = registro.pos();
            // An overdue entry in an unloaded chunk stays in the map and is retried on a later
            // tick.
            if (!level.hasChunkAt(pos)) {
                continue;
            }
            // Only restores if nothing else was placed in the meantime
            if (level.getBlockState(pos).isAir()) {
                level.setBlock(pos, registro.state(), Block.UPDATE_ALL);
            }
            // The entry is removed even when the spot was no longer air, so that light is never
            // restored.
            iterator.remove();
            changed = true;
        }
        if (changed) {
            setDirty();
        }
    }

    private static LuzesExtintasSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        LuzesExtintasSavedData data = new LuzesExtintasSavedData();
        // A missing key yields an empty list, so a tag without records loads as an empty map.
        ListTag list = tag.getList(TAG_REGISTROS, Tag.TAG_COMPOUND);
        HolderLookup.RegistryLookup<Block> blockLookup = registries.lookupOrThrow(Registries.BLOCK);
        for (int index = 0; index < list.size(); index++) {
            CompoundTag row = list.getCompound(index);
            BlockPos pos = BlockPos.of(row.getLong("Pos"));
            BlockState state = NbtUtils.readBlockState(blockLookup, row.getCompound("State"));
            long restoreAt = row.getLong("RestoreAt");
            // The map key is recomputed from the stored position, matching the key apagarAoRedor
            // uses.
            data.registros.put(pos.asLong(), new RegistroLuz(pos, state, restoreAt));
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (RegistroLuz registro : registros.values()) {
            CompoundTag row = new CompoundTag();
            row.putLong("Pos", registro.pos().asLong());
            row.put("State", NbtUtils.writeBlockState(registro.state()));
            row.putLong("RestoreAt", registro.restoreAt());
            list.add(row);
        }
        tag.put(TAG_REGISTROS, list);
        return tag;
    }

    public int pendentes() {
        return registros.size();
    }

    private record RegistroLuz(BlockPos pos, BlockState state, long restoreAt) {
    }
}
