/*
 * Keeps, per server level, a persisted map from a block position to a target game time, stored as
 * named saved data with the world. Callers get the instance through get, then record targets with
 * mark, read them with target and drop them with remove. mark and a remove that finds its key flag
 * the data dirty so it is written on the next save.
 */
package br.felipe.nigredo.flora;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class FloraMaturitySavedData extends SavedData {
    private static final String DATA_NAME = "nigredo_flora_maturity";
    private static final String LIST_KEY = "Plants";

    private static final Factory<FloraMaturitySavedData> FACTORY =
            new Factory<>(FloraMaturitySavedData::new, FloraMaturitySavedData::load);

    /**
     * Keys are BlockPos.asLong values, so each position round-trips through NBT as a single long.
     */
    private final Map<Long, Long> targets = new HashMap<>();

    public static FloraMaturitySavedData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    public void mark(BlockPos pos, long targetGameTime) {
        targets.put(pos.asLong(), targetGameTime);
        setDirty();
    }

    /**
     * -1 means no target is stored for that position.
     */
    public long target(BlockPos pos) {
        return targets.getOrDefault(pos.asLong(), -1L);
    }

    public void remove(BlockPos pos) {
        if (targets.remove(pos.asLong()) != null) {
            setDirty();
        }
    }

    private static FloraMaturitySavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        FloraMaturitySavedData data = new FloraMaturitySavedData();
        ListTag list = tag.getList(LIST_KEY, Tag.TAG_COMPOUND);
        for (int index = 0; index < list.size(); index++) {
            CompoundTag entry = list.getCompound(index);
            // Missing Pos or Target keys read as 0, so a damaged entry is kept at the position
            // packed as 0 rather than skipped.
            data.targets.put(entry.getLong("Pos"), entry.getLong("Target"));
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Map.Entry<Long, Long> entry : targets.entrySet()) {
            CompoundTag row = new CompoundTag();
            row.putLong("Pos", entry.getKey());
            row.putLong("Target", entry.getValue());
            list.add(row);
        }
        tag.put(LIST_KEY, list);
        return tag;
    }
}
