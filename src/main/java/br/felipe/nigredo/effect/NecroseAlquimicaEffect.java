/*
 * Harmful damage-over-time effect. On the server it deals magic damage to a living bearer at an
 * interval that shortens as the amplifier rises. Each hit shows ash and smoke around the bearer.
 */
package br.felipe.nigredo.effect;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public final class NecroseAlquimicaEffect extends MobEffect {

    public NecroseAlquimicaEffect() {
        super(MobEffectCategory.HARMFUL, 0x403742);
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity.level().isClientSide || !entity.isAlive()) {
            return true;
        }
        // Amplifier 0 deals 1 damage per hit and amplifier 2 deals 2.
        float damage = 1.0F + amplifier * 0.5F;
        entity.hurt(entity.damageSources().magic(), damage);
        if (entity.level() instanceof ServerLevel server) {
            // The ash count grows by 3 per amplifier level, while the smoke below stays at 4
            // particles.
            server.sendParticles(
                    ParticleTypes.ASH,
                    entity.getX(),
                    entity.getY() + 0.8D,
                    entity.getZ(),
                    8 + amplifier * 3,
                    0.3D,
                    0.48D,
                    0.3D,
                    0.015D);
            server.sendParticles(
                    ParticleTypes.SMOKE,
                    entity.getX(),
                    entity.getY() + 0.65D,
                    entity.getZ(),
                    4,
                    0.2D,
                    0.3D,
                    0.2D,
                    0.01D);
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Higher amplifiers tick faster, down to once per second
        int interval = Math.max(20, 40 - amplifier * 5);
        // The interval is 40 ticks at amplifier 0, 30 at amplifier 2 and 20 at amplifier 4. The
        // floor keeps amplifier 5 and above at 20 instead of 15 or less.
        return duration % interval == 0;
    }
}
