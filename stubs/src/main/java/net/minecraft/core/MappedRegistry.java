// Stand-in for Minecraft's MappedRegistry: the registries' real store (the game itself cannot be had here).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

public class MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final @Nullable ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private Map<ResourceLocation, List<String>> tagFiles = Map.of();
    private final Map<ResourceLocation, Set<T>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, @Nullable ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Holder.Reference<T> register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        }
        Holder.Reference<T> ref = new Holder.Reference<>(this, ResourceKey.create((ResourceKey<Registry<T>>) key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        // Registering is allowed at any time here and only clears the resolved tag cache, while
        // the game's registry throws once it is frozen.
        tags.clear();
        return ref;
    }

    @Override
    public @Nullable T get(ResourceLocation id) {
        Holder.Reference<T> ref = byId.get(id);
        if (ref == null && defaultId != null && !defaultId.equals(id)) {
            return get(defaultId);
        }
        return ref == null ? null : ref.value();
    }

    @Override
    public @Nullable ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? defaultId : ref.key().location();
    }

    @Override
    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id)).map(Holder.Reference::value);
    }

    @Override
    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        Holder.Reference<T> ref = byId.get(key.location());
        if (ref == null) {
            throw new IllegalStateException("Missing key in " + this.key.location() + ": " + key.location());
        }
        return ref;
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref : Holder.direct(value);
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }

    @Override
    public void bindTags(Map<ResourceLocation, List<String>> tagFiles) {
        this.tagFiles = tagFiles;
        tags.clear();
    }

    @Override
    public boolean isInTag(TagKey<T> tag, T value) {
        return resolve(tag.location(), new HashSet<>()).contains(value);
    }

    /**
     * Tags are built lazily from the raw entry strings handed to bindTags, and an entry naming an
     * id that is not registered is skipped. The game's tag loader instead rejects a tag that is
     * missing a required entry.
     */
    private Set<T> resolve(ResourceLocation tag, Set<ResourceLocation> visiting) {
        Set<T> cached = tags.get(tag);
        if (cached != null) {
            return cached;
        }
        Set<T> values = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
        if (visiting.add(tag)) {
            for (String entry : tagFiles.getOrDefault(tag, new ArrayList<>())) {
                if (entry.startsWith("#")) {
                    values.addAll(resolve(ResourceLocation.parse(entry.substring(1)), visiting));
                } else {
                    Holder.Reference<T> ref = byId.get(ResourceLocation.parse(entry));
                    if (ref != null) {
                        values.add(ref.value());
                    }
                }
            }
        }
        tags.put(tag, values);
        return values;
    }
}
