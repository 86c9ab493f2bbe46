/*
 * Fire aura that runs every 10 ticks on the server. It shows flames and an occasional lava
 * particle, and it sets non-allied living entities very close to the bearer on fire. The flame
 * count and the burn time rise with the amplifier.
 */
package br.felipe.nigredo.effect;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SangueMagmaEffect extends MobEffect {

    public SangueMagmaEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xE35A24);
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity.level().isClientSide) {
            return true;
        }
        if (entity.level() instanceof ServerLevel level) {
            level.sendParticles(
                ParticleTypes.FLAME,
                entity.getX(),
                entity.getY() + 0.8D,
                entity.getZ(),
                5 + amplifier * 2,
                0.28D,
                0.45D,
                0.28D,
                0.01D
            );
            // The lava particle follows the entity's own tick count rather than the effect
            // duration, so it appears only when an application lands on a multiple of 20.
            if (entity.tickCount % 20 == 0) {
                level.sendParticles(
                    ParticleTypes.LAVA,
                    entity.getX(),
                    entity.getY() + 0.4D,
                    entity.getZ(),
                    1,
                    0.2D,
                    0.2D,
                    0.2D,
                    0.0D
                );
            }
        }
        AABB area = entity.getBoundingBox().inflate(1.35D + amplifier * 0.25D);
        // The box grows by 0.25 per amplifier level, but the squared-distance check below still
        // caps the reach.
        for (LivingEntity alvo : entity.level().getEntitiesOfClass(LivingEntity.class, area)) {
            if (alvo == entity || !alvo.isAlive() || alvo.isAlliedTo(entity)) {
                continue;
            }
            Vec3 delta = alvo.position().subtract(entity.position());
            // Distance is measured between feet positions; a squared distance of 3.2 is about 1.79
            // blocks, whatever the amplifier.
            if (delta.lengthSqr() > 3.2D) {
                continue;
            }
            // Taking the maximum never shortens a longer fire that is already burning. Amplifier 0
            // ensures at least 80 ticks and amplifier 1 at least 120.
            alvo.setRemainingFireTicks(Math.max(alvo.getRemainingFireTicks(), 80 + amplifier * 40));
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % 10 == 0;
    }
}
