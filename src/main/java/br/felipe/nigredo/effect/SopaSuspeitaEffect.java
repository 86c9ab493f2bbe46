/*
 * When the effect starts on the server side, gives the entity one random vanilla effect at
 * amplifier 0. The constructor flag decides both the effect category and which list is drawn from:
 * seven beneficial effects or eight harmful ones, each equally likely.
 */
package br.felipe.nigredo.effect;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public class SopaSuspeitaEffect extends MobEffect {

    /**
     * Selects the beneficial or harmful list and the matching category and colour.
     */
    private final boolean positiva;

    public SopaSuspeitaEffect(boolean positiva) {
        super(positiva ? MobEffectCategory.BENEFICIAL : MobEffectCategory.HARMFUL,
                positiva ? 0xA26A40 : 0x5E4632);
        this.positiva = positiva;
    }

    @Override
    public void onEffectStarted(LivingEntity entity, int amplifier) {
        // Stops on the client so the roll and addEffect happen only on the server.
        if (entity.level().isClientSide) {
            return;
        }

        RandomSource rand = entity.level().getRandom();

        if (positiva) {
            // nextInt(7) yields 0..6, so each case has a 1 in 7 chance; durations are in ticks, so
            // 900 is 45 seconds and 1200 is one minute.
            switch (rand.nextInt(7)) {
                case 0 -> entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 900, 0));
                case 1 -> entity.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 600, 0));
                case 2 -> entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 300, 0));
                case 3 -> entity.addEffect(new MobEffectInstance(MobEffects.JUMP, 900, 0));
                case 4 -> entity.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 1200, 0));
                case 5 -> entity.addEffect(new MobEffectInstance(MobEffects.LUCK, 1200, 0));
                // Catches only the value 6, which gives absorption.
                default -> entity.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 1200, 0));
            }
            return;
        }

        // Eight equally likely outcomes; the default catches only 7, which gives Bad Luck for one
        // minute.
        switch (rand.nextInt(8)) {
            case 0 -> entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 900, 0));
            case 1 -> entity.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 900, 0));
            case 2 -> entity.addEffect(new MobEffectInstance(MobEffects.POISON, 300, 0));
            case 3 -> entity.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 300, 0));
            case 4 -> entity.addEffect(new MobEffectInstance(MobEffects.HUNGER, 900, 0));
            case 5 -> entity.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 900, 0));
            case 6 -> entity.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 600, 0));
            default -> entity.addEffect(new MobEffectInstance(MobEffects.UNLUCK, 1200, 0));
        }
    }
}
