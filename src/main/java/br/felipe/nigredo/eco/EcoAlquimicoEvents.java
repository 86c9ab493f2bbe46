/*
 * Subscribes to NeoForge game events for the "nigredo" mod and runs the pulse step for a tool.
 * executarPulso first checks charge and cooldown through EcoAlquimicoToolData. It then stamps the
 * current game time on the tool and asks EcoAlquimicoManager to emit the pulse. Last, it spends
 * charge unless the player is in creative mode.
 */
package br.felipe.nigredo.eco;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "nigredo")
public final class EcoAlquimicoEvents {
    private EcoAlquimicoEvents() {}

    /**
     * LOWEST priority makes this handler run after the other listeners for the break event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void aoQuebrarBloco(BlockEvent.BreakEvent event) {
    }

    private static void executarPulso(ServerLevel level, ServerPlayer player, ItemStack tool, BlockPos pos) {
        long gameTime = level.getGameTime();
        if (!EcoAlquimicoToolData.podePulsar(tool, gameTime)) {
            return;
        }
        // The timestamp is written before the pulse, so the cooldown counts from this tick whether
        // or not any ore is found.
        EcoAlquimicoToolData.marcarPulso(tool, gameTime);
        EcoAlquimicoManager.emitirPulso(level, player, pos);

        // Creative players (instabuild) pulse without spending charges, but the cooldown stamp
        // above still applies to them.
        if (player.getAbilities().instabuild) {
            return;
        }

        // consumir returns the charges left. With 1 charge and CUSTO_PULSO 1 this gives 0, so the
        // tool's keys are wiped and the exhausted message appears in the action bar.
        int restantes = EcoAlquimicoToolData.consumir(tool, EcoAlquimicoTuning.CUSTO_PULSO);
        if (restantes <= 0) {
            player.displayClientMessage(Component.translatable("msg.nigredo.eco_alquimico_esgotado").withStyle(ChatFormatting.DARK_PURPLE), true);
        }
    }

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
    }
}
