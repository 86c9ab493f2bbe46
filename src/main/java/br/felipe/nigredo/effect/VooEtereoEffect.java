/*
 * While the effect lasts, allows a player to fly by setting the mayfly ability every 10 ticks;
 * entities that are not players are left unchanged. This class only ever sets mayfly to true.
 */
package br.felipe.nigredo.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class VooEtereoEffect extends MobEffect {

    public VooEtereoEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xBFE8F5);
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (entity instanceof Player p) {
            // Writes and syncs only when the flag is off, so no ability update is sent on checks
            // where nothing changes.
            if (!p.getAbilities().mayfly) {
                p.getAbilities().mayfly = true;
                p.onUpdateAbilities();
            }
        }
        // Returning true keeps the effect active.
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // checa a cada 10 ticks
        return duration % 10 == 0;
    }
}
