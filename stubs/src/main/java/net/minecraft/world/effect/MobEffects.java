// Stand-in for Minecraft's MobEffects: the vanilla effects Nigredo names, under their vanilla ids (the game itself cannot be had here).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import static net.minecraft.world.effect.MobEffectCategory.BENEFICIAL;
import static net.minecraft.world.effect.MobEffectCategory.HARMFUL;
import static net.minecraft.world.effect.MobEffectCategory.NEUTRAL;

public final class MobEffects {
    /**
     * Here the effects change no attributes: none of these registrations attaches attribute
     * modifiers, whereas in the game effects such as speed, slowness and strength adjust the
     * entity's attributes while active.
     */
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed", BENEFICIAL, 0x33EBFF);
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness", HARMFUL, 0x8BAFE0);
    public static final Holder<MobEffect> DIG_SPEED = register("haste", BENEFICIAL, 0xD9C043);
    public static final Holder<MobEffect> DIG_SLOWDOWN = register("mining_fatigue", HARMFUL, 0x4A4217);
    public static final Holder<MobEffect> DAMAGE_BOOST = register("strength", BENEFICIAL, 0xFFC700);
    public static final Holder<MobEffect> JUMP = register("jump_boost", BENEFICIAL, 0xFDFF84);
    public static final Holder<MobEffect> CONFUSION = register("nausea", HARMFUL, 0x551D4A);
    public static final Holder<MobEffect> REGENERATION = register("regeneration", new MobEffect(BENEFICIAL, 0xCD5CAB) {
        @Override
        public boolean applyEffectTick(LivingEntity entity, int amplifier) {
            if (entity.getHealth() < entity.getMaxHealth()) {
                entity.heal(1.0F);
            }
            return true;
        }

        @Override
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
            int interval = 50 >> amplifier;
            return interval == 0 || duration % interval == 0;
        }
    });
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register("resistance", BENEFICIAL, 0x9146F0);
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", BENEFICIAL, 0xFF9900);
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing", BENEFICIAL, 0x98DAC0);
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility", BENEFICIAL, 0xF6F6F6);
    public static final Holder<MobEffect> BLINDNESS = register("blindness", HARMFUL, 0x1F1F23);
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision", BENEFICIAL, 0xC2FF66);
    public static final Holder<MobEffect> HUNGER = register("hunger", HARMFUL, 0x587653);
    public static final Holder<MobEffect> WEAKNESS = register("weakness", HARMFUL, 0x484D48);
    public static final Holder<MobEffect> POISON = register("poison", new MobEffect(HARMFUL, 0x87A363) {
        @Override
        public boolean applyEffectTick(LivingEntity entity, int amplifier) {
            if (entity.getHealth() > 1.0F) {
                entity.hurt(entity.damageSources().magic(), 1.0F);
            }
            return true;
        }

        @Override
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
            int interval = 25 >> amplifier;
            return interval == 0 || duration % interval == 0;
        }
    });
    public static final Holder<MobEffect> ABSORPTION = register("absorption", BENEFICIAL, 0x2552A5);
    /**
     * In the game, saturation restores a player's food and hunger drains it, and absorption grants
     * extra hearts when it starts; here these are plain effects with no such behaviour.
     */
    public static final Holder<MobEffect> SATURATION = register("saturation", new MobEffect(BENEFICIAL, 0xF82423) {
        @Override
        public boolean isInstantenous() {
            return true;
        }
    });
    public static final Holder<MobEffect> GLOWING = register("glowing", NEUTRAL, 0x94A061);
    public static final Holder<MobEffect> LEVITATION = register("levitation", HARMFUL, 0xCEFFFF);
    public static final Holder<MobEffect> LUCK = register("luck", BENEFICIAL, 0x59C106);
    public static final Holder<MobEffect> UNLUCK = register("unluck", HARMFUL, 0xC0A44D);
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling", BENEFICIAL, 0xF3CFB9);

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String id, MobEffectCategory category, int color) {
        return register(id, new MobEffect(category, color));
    }

    private static Holder<MobEffect> register(String id, MobEffect effect) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(id), effect);
    }
}
