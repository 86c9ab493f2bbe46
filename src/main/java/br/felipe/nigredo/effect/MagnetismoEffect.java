/*
 * Every 3 ticks on the server, pulls dropped items within 8 blocks of the bearer's bounding box
 * toward a point 0.7 above the bearer's feet.
 */
package br.felipe.nigredo.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MagnetismoEffect extends MobEffect {

    public MagnetismoEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x7FB2D9);
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity.level().isClientSide) {
            return true;
        }
        AABB area = entity.getBoundingBox().inflate(8.0D);
        for (ItemEntity item : entity.level().getEntitiesOfClass(ItemEntity.class, area)) {
            // Items still under a pickup delay, such as ones just thrown, are left where they are.
            if (item.hasPickUpDelay()) {
                continue;
            }
            Vec3 puxa = entity.position().add(0, 0.7D, 0).subtract(item.position());
            // Within 0.5 blocks of the target point the pull stops and ordinary pickup takes over.
            if (puxa.length() > 0.5D) {
                // The old velocity is damped by 0.55 before the 0.22 pull is added. An item at
                // rest moves at 0.22 after one pull, and at 0.341 after a second if nothing else
                // changed its speed.
                item.setDeltaMovement(item.getDeltaMovement().scale(0.55D).add(puxa.normalize().scale(0.22D)));
            }
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % 3 == 0;
    }
}
