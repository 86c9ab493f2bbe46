// Stand-in for Minecraft's ResourceManager: the data JSON files of the loaded packs (the game itself cannot be had here).
package net.minecraft.server.packs.resources;

import java.util.Map;

import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Map<ResourceLocation, JsonElement> listJson(String directory);
}
