// Stand-in for Minecraft's SimpleJsonResourceReloadListener: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.server.packs.resources;

import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final String directory;

    /**
     * The Gson is ignored here, while the game uses it to parse the found files.
     */
    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.directory = directory;
    }

    @Override
    public void reload(ResourceManager resources) {
        apply(resources.listJson(directory), resources, new ProfilerFiller() {
        });
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> jsons, ResourceManager resources, ProfilerFiller profiler);
}
