/*
 * Once per level tick, after the tick runs, restores any table-darkened lights whose deadline has
 * passed.
 */
package br.felipe.nigredo.decifracao.gatilho;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = "nigredo")
public final class MesaGatilhoEvents {
    private MesaGatilhoEvents() {
    }

    @SubscribeEvent
    public static void aoFinalDoTick(LevelTickEvent.Post event) {
        // Client levels are ignored; the saved data exists only on the server.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        LuzesExtintasSavedData.get(level).processarRestauracoes(level);
    }
}
