/*
 * Takes flight away from a player when the VOO_ETEREO effect expires or is removed, with both
 * effect handlers funnelling into revogar. It also deletes temporary wolves once the game time
 * reaches their stored deadline, checking only wolves ticking in a server level.
 */
package br.felipe.nigredo.event;

import br.felipe.nigredo.registry.ModEffects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "nigredo")
public final class ModEvents {

    private ModEvents() {}

    @SubscribeEvent
    public static void expirou(MobEffectEvent.Expired evento) {
        revogar(evento);
    }

    @SubscribeEvent
    public static void removido(MobEffectEvent.Remove evento) {
        revogar(evento);
    }

    /**
     * Acts only on VOO_ETEREO and only on players outside creative and spectator, whose game modes
     * grant flight themselves; an event that carries no effect instance is ignored.
     */
    private static void revogar(MobEffectEvent evento) {
        if (evento.getEffectInstance() == null) {
            return;
        }
        if (!evento.getEffectInstance().getEffect().is(ModEffects.VOO_ETEREO)) {
            return;
        }
        if (evento.getEntity() instanceof Player p && !p.isCreative() && !p.isSpectator()) {
            p.getAbilities().mayfly = false;
            p.getAbilities().flying = false;
            // Sends the changed abilities to the client so it stops allowing flight as well.
            p.onUpdateAbilities();
        }
    }

    // Remove lobos temporários quando o prazo gravado em "nigredo_expira" é atingido.
    @SubscribeEvent
    public static void tickEntidade(EntityTickEvent.Post evento) {
        if (!(evento.getEntity() instanceof Wolf lobo)) {
            return;
        }
        if (!(lobo.level() instanceof ServerLevel level)) {
            return;
        }
        // getLong gives 0 for a missing key, so untagged wolves fail expira > 0; a wolf tagged
        // 24000 vanishes on its first tick at game time 24000 or later.
        long expira = lobo.getPersistentData().getLong("nigredo_expira");
        if (expira > 0 && level.getGameTime() >= expira) {
            level.sendParticles(ParticleTypes.POOF,
                    lobo.getX(), lobo.getY() + 0.6, lobo.getZ(), 12, 0.3, 0.3, 0.3, 0.02);
            lobo.discard();
        }
    }
}
