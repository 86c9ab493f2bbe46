/*
 * When the effect starts on a player on the server, spawns a wolf tamed to that player at their
 * side. It tags the wolf with an expiry game time in its persistent data. Non-player bearers and
 * client-side calls do nothing.
 */
package br.felipe.nigredo.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;

public class InvocacaoEffect extends MobEffect {

    public InvocacaoEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x9AA3AD);
    }

    @Override
    public void onEffectStarted(LivingEntity entity, int amplifier) {
        if (!(entity.level() instanceof ServerLevel level)) {
            return;
        }
        if (!(entity instanceof Player player)) {
            return;
        }
        // Creating the entity can return null, and in that case nothing is spawned.
        Wolf lobo = EntityType.WOLF.create(level);
        if (lobo == null) {
            return;
        }
        // The wolf is placed 0.8 blocks along +X from the player and faces the player's yaw.
        lobo.moveTo(entity.getX() + 0.8D, entity.getY(), entity.getZ(), entity.getYRot(), 0.0F);
        lobo.tame(player);
        // Game time at which the summoned wolf expires
        lobo.getPersistentData().putLong("nigredo_expira", level.getGameTime() + 2400L);
        level.addFreshEntity(lobo);
    }
}
