/*
 * Mod entry point that wires all content registries to the mod event bus and hooks the essence
 * data loader into data reloading. The constructor hands the mod's own bus to each deferred
 * register or grouped register helper, so blocks, items, block entities, menus, the creative tab,
 * particles, effects and attachments are created while the mod loads. It then subscribes to the
 * game-wide NeoForge bus so that the single EssenciaManager is added as a reload listener each
 * time data packs are loaded.
 */
package br.felipe.nigredo;

import br.felipe.nigredo.alchemy.EssenciaManager;
import br.felipe.nigredo.eco.EcoAlquimicoItems;
import br.felipe.nigredo.eco.EcoAlquimicoParticles;
import br.felipe.nigredo.flora.FloraBlocks;
import br.felipe.nigredo.flora.FloraIngredients;
import br.felipe.nigredo.flora.FloraItems;
import br.felipe.nigredo.flora.mofo.MofoAzuthBlocks;
import br.felipe.nigredo.flora.mofo.MofoAzuthItems;
import br.felipe.nigredo.pocoes.revisao.PocoesRevisadasEffects;
import br.felipe.nigredo.registry.ModAttachments;
import br.felipe.nigredo.registry.ModBlockEntities;
import br.felipe.nigredo.registry.ModBlocks;
import br.felipe.nigredo.registry.ModCreativeTab;
import br.felipe.nigredo.registry.ModEffects;
import br.felipe.nigredo.registry.ModItems;
import br.felipe.nigredo.registry.ModMenus;
import br.felipe.nigredo.registry.ModParticles;
import br.felipe.nigredo.risco.RiscoCaldeiraoEffects;
import br.felipe.nigredo.risco.RiscoCaldeiraoItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

@Mod("nigredo")
public class Nigredo {
    public static final String MOD_ID = "nigredo";

    public Nigredo(IEventBus modBus) {
        ModBlocks.REGISTER.register(modBus);
        FloraBlocks.register(modBus);
        MofoAzuthBlocks.register(modBus);
        ModItems.REGISTER.register(modBus);
        FloraIngredients.register(modBus);
        FloraItems.register(modBus);
        MofoAzuthItems.register(modBus);
        EcoAlquimicoItems.register(modBus);
        ModBlockEntities.REGISTER.register(modBus);
        ModMenus.REGISTER.register(modBus);
        ModCreativeTab.REGISTER.register(modBus);
        ModParticles.REGISTER.register(modBus);
        EcoAlquimicoParticles.register(modBus);
        ModEffects.REGISTER.register(modBus);
        RiscoCaldeiraoEffects.register(modBus);
        RiscoCaldeiraoItems.register(modBus);
        PocoesRevisadasEffects.register(modBus);
        ModAttachments.REGISTER.register(modBus);

        // AddReloadListenerEvent is posted on the game bus and not the mod bus, so the listener
        // goes on NeoForge.EVENT_BUS. The manager is re-added on every reload and re-reads its
        // JSON each time.
        NeoForge.EVENT_BUS.addListener((AddReloadListenerEvent e) -> e.addListener(EssenciaManager.INSTANCE));
    }
}
