// Stand-in for Minecraft's MobEffectCategory: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
