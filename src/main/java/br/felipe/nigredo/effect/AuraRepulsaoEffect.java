/*
 * Every 40 ticks on the server, shoves nearby living entities and dropped items away from the
 * bearer and shows a cloud burst. The reach, the push strength and the particle count all grow
 * with the amplifier.
 */
package br.felipe.nigredo.effect;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AuraRepulsaoEffect extends MobEffect {

    public AuraRepulsaoEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xD8F3FF);
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity.level().isClientSide) {
            return true;
        }
        // Amplifier 0 gives a radius of 3.2 and a strength of 0.75; amplifier 1 gives 4.0 and
        // 0.93.
        double raio = 3.2D + amplifier * 0.8D;
        double forca = 0.75D + amplifier * 0.18D;
        AABB area = entity.getBoundingBox().inflate(raio);
        // The inflated box is a cube, so the distance check below trims it to a sphere. Passing
        // the bearer as the excluded entity stops it from pushing itself.
        for (Entity alvo : entity.level().getEntities(entity, area)) {
            if (!(alvo instanceof LivingEntity) && !(alvo instanceof ItemEntity)) {
                continue;
            }
            Vec3 direcao = alvo.position().subtract(entity.position());
            double dist = direcao.length();
            // Targets almost on top of the bearer are skipped because their direction vector is
            // too short to give a usable push direction.
            if (dist < 0.15D || dist > raio) {
                continue;
            }
            // Push weakens with distance, plus a small upward lift
            Vec3 impulso = direcao.normalize().scale(forca * (1.0D - dist / (raio + 1.0D))).add(0, 0.12D, 0);
            // At amplifier 0, a target 2 blocks away gets 0.75 × (1 − 2/4.2) ≈ 0.39 outward, plus
            // the lift. Because the divisor is radius + 1, a target at the edge still gets about
            // 0.18.
            alvo.setDeltaMovement(alvo.getDeltaMovement().add(impulso));
            // Flags the changed velocity so the server sends it to clients.
            alvo.hurtMarked = true;
        }
        if (entity.level() instanceof ServerLevel level) {
            level.sendParticles(
                ParticleTypes.CLOUD,
                entity.getX(),
                entity.getY() + 0.7D,
                entity.getZ(),
                18 + amplifier * 6,
                raio * 0.35D,
                0.12D,
                raio * 0.35D,
                0.04D
            );
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % 40 == 0;
    }
}
