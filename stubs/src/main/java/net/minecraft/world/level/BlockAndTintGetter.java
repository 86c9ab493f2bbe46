// Stand-in for Minecraft's BlockAndTintGetter: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
