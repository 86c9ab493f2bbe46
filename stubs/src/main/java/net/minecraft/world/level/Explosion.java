// Stand-in for Minecraft's Explosion: hurts living entities in reach and, unless told not to, breaks the blocks in its radius (the game itself cannot be had here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class Explosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final boolean breaksBlocks;

    Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean breaksBlocks) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.breaksBlocks = breaksBlocks;
    }

    /**
     * Unlike Minecraft, damage ignores line of sight and only living entities are hurt. Nothing is
     * knocked back, and every non-air block in the radius breaks whatever its blast resistance.
     */
    void explode() {
        double reach = radius * 2.0;
        AABB area = new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach);
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, area)) {
            double distance = Math.sqrt(entity.distanceToSqr(x, y, z)) / reach;
            if (distance <= 1.0) {
                double impact = 1.0 - distance;
                entity.hurt(entity.damageSources().explosion(source, source), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            }
        }
        if (!breaksBlocks) {
            return;
        }
        BlockPos center = BlockPos.containing(x, y, z);
        int r = (int) Math.ceil(radius);
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-r, -r, -r), center.offset(r, r, r))) {
            double dx = pos.getX() + 0.5 - x, dy = pos.getY() + 0.5 - y, dz = pos.getZ() + 0.5 - z;
            if (dx * dx + dy * dy + dz * dz <= radius * radius && !level.getBlockState(pos).isAir()) {
                level.destroyBlock(pos, true);
            }
        }
    }
}
