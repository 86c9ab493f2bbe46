// Stand-in for Minecraft's LevelReader: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockAndTintGetter {
    boolean hasChunkAt(BlockPos pos);

    BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos);

    int getRawBrightness(BlockPos pos, int skyDarken);
}
