/*
 * Acts as a one-shot low-health safeguard, checked every 5 ticks on the server. It does nothing
 * until the bearer's health falls to a threshold. It then heals the bearer, grants Regeneration
 * and Absorption, and removes itself.
 */
package br.felipe.nigredo.effect;

import br.felipe.nigredo.registry.ModEffects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public class EcoVitalEffect extends MobEffect {

    public EcoVitalEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x7D6EA3);
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity.level().isClientSide || !entity.isAlive()) {
            return true;
        }
        // The threshold is 4 health at amplifier 0 and 6 at amplifier 1; the matching heal is 8 or
        // 10.
        float limite = 4.0F + amplifier * 2.0F;
        if (entity.getHealth() > limite) {
            return true;
        }
        // Triggers once at low health, then consumes itself
        float cura = 8.0F + amplifier * 2.0F;
        entity.heal(cura);
        // Regeneration lasts 120 ticks and its level is capped at amplifier 1. Absorption is fixed
        // at 400 ticks, level 0.
        entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 120, Math.min(1, amplifier)));
        entity.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 400, 0));
        // Removing the effect after the payout keeps later checks from healing the bearer again.
        entity.removeEffect(ModEffects.ECO_VITAL);
        if (entity.level() instanceof ServerLevel level) {
            level.sendParticles(
                ParticleTypes.TOTEM_OF_UNDYING,
                entity.getX(),
                entity.getY() + 1.0D,
                entity.getZ(),
                24,
                0.5D,
                0.8D,
                0.5D,
                0.08D
            );
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % 5 == 0;
    }
}
