// Stand-in for Minecraft's ProfilerFiller: the mod only names the type (the game itself cannot be had here).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
