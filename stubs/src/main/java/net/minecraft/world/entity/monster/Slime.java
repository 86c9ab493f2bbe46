// Stand-in for Minecraft's Slime: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Slime extends Mob {
    private int size = 1;

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
    }

    public void setSize(int size, boolean resetHealth) {
        this.size = Math.max(1, Math.min(size, 127));
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(this.size * this.size);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.2F + 0.1F * this.size);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(this.size);
        if (resetHealth) {
            setHealth(getMaxHealth());
        }
    }

    /**
     * Size scales the box here only through these getters; Minecraft refreshes rescaled dimensions
     * within setSize.
     */
    @Override
    public float getBbWidth() {
        return super.getBbWidth() * size;
    }

    @Override
    public float getBbHeight() {
        return super.getBbHeight() * size;
    }
}
