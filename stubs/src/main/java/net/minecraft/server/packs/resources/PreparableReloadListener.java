// Stand-in for Minecraft's PreparableReloadListener: a listener fed the data on each reload (the game itself cannot be had here).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager resources);
}
