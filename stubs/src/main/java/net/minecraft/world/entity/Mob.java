// Stand-in for Minecraft's Mob: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public void setTarget(@Nullable LivingEntity target) {
    }

    public void setPersistenceRequired() {
    }
}
