// Stand-in for Minecraft's TooltipFlag: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
