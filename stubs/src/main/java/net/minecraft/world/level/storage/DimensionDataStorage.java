// Stand-in for Minecraft's DimensionDataStorage: saved data kept in memory by name; save() hands back what would be written (the game itself cannot be had here).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        // Never calls the deserializer; Minecraft loads a saved file first.
        return (T) cache.computeIfAbsent(name, key -> factory.constructor().get());
    }

    public Map<String, CompoundTag> save(HolderLookup.Provider registries) {
        Map<String, CompoundTag> written = new HashMap<>();
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                written.put(name, data.save(new CompoundTag(), registries));
                data.setDirty(false);
            }
        });
        return written;
    }
}
