/*
 * Client-only event subscriber that connects the mod's registered content to rendering. It
 * registers block and item tint handlers, particle providers, menu screens and a block entity
 * renderer. Each handler calls get() on registry holders, so those registrations must already
 * exist when the client events fire. The block tint handlers query block entities at render time,
 * so cauldron and rack colours follow their current contents.
 */
package br.felipe.nigredo.client;

import br.felipe.nigredo.block.CaldeiraoNigredoBlockEntity;
import br.felipe.nigredo.block.deco.PortaPocoesBlockEntity;
import br.felipe.nigredo.client.particle.AlchemicalCandleFlameParticle;
import br.felipe.nigredo.client.particle.AzuthCrystalGrowthParticle;
import br.felipe.nigredo.client.particle.AzuthInkMoteParticle;
import br.felipe.nigredo.client.particle.ContainedAzuthMistParticle;
import br.felipe.nigredo.client.particle.EcoMineralParticle;
import br.felipe.nigredo.client.particle.SkullCrystalGrowthParticle;
import br.felipe.nigredo.client.renderer.CaldeiraoNigredoRenderer;
import br.felipe.nigredo.eco.EcoAlquimicoParticles;
import br.felipe.nigredo.registry.ModBlockEntities;
import br.felipe.nigredo.registry.ModBlocks;
import br.felipe.nigredo.registry.ModItems;
import br.felipe.nigredo.registry.ModMenus;
import br.felipe.nigredo.registry.ModParticles;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber(modid = "nigredo", value = Dist.CLIENT)
public final class NigredoClient {
    @SubscribeEvent
    public static void cores(RegisterColorHandlersEvent.Block event) {
        // Cauldron tint colours only tint index 0, and only when both a world getter and a
        // position are given; -1 leaves the texture untinted. A position whose block entity is not
        // a CaldeiraoNigredoBlockEntity gets the fixed colour 0x3F76E4.
        event.register(
                (state, getter, pos, tint) -> {
                    if (tint != 0 || getter == null || pos == null) {
                        return -1;
                    }
                    BlockEntity be = getter.getBlockEntity(pos);
                    return be instanceof CaldeiraoNigredoBlockEntity caldeirao
                            ? caldeirao.getCorVisual()
                            : 0x3F76E4;
                },
                ModBlocks.CALDEIRAO_NIGREDO.get()
        );
        // Rack tint maps indexes 1 to 4 onto bottle slots 0 to 3 through tint - 1; for example,
        // tint 3 asks corDoFrasco(2). Index 0, indexes above 4 and a missing rack entity all stay
        // untinted.
        event.register(
                (state, getter, pos, tint) -> {
                    if (tint < 1 || tint > 4 || getter == null || pos == null) {
                        return -1;
                    }
                    BlockEntity be = getter.getBlockEntity(pos);
                    return be instanceof PortaPocoesBlockEntity porta
                            ? porta.corDoFrasco(tint - 1)
                            : -1;
                },
                ModBlocks.PORTA_POCOES.get()
        );
    }

    @SubscribeEvent
    public static void coresItem(RegisterColorHandlersEvent.Item event) {
        event.register(
                (stack, tint) -> {
                    if (tint != 0) {
                        return -1;
                    }
                    // Stacks without POTION_CONTENTS fall back to PotionContents.EMPTY, so all
                    // three registered items always get a colour.
                    PotionContents contents = stack.getOrDefault(
                            DataComponents.POTION_CONTENTS,
                            PotionContents.EMPTY
                    );
                    // Sets the alpha byte to fully opaque on top of the RGB colour from the potion
                    // contents.
                    return 0xFF000000 | contents.getColor();
                },
                ModItems.FRASCO_POCAO.get(),
                ModItems.AMPOLA_VOLATIL.get(),
                ModItems.AMPOLA_NEBULOSA.get()
        );
    }

    @SubscribeEvent
    public static void particulas(RegisterParticleProvidersEvent event) {
        // registerSpriteSet binds each particle type to a factory that receives that type's sprite
        // set. The lambdas below fix per-type colour arguments so one particle class can serve
        // several types.
        event.registerSpriteSet(ModParticles.AZUTH_CRYSTAL_GROWTH.get(), AzuthCrystalGrowthParticle.Provider::new);
        // The three flame types share AlchemicalCandleFlameParticle and differ only in its four
        // float arguments.
        event.registerSpriteSet(
                ModParticles.ALCHEMICAL_FLAME_VIOLET.get(),
                sprites -> new AlchemicalCandleFlameParticle.Provider(sprites, 0.68F, 0.20F, 0.96F, 1.05F)
        );
        event.registerSpriteSet(
                ModParticles.ALCHEMICAL_FLAME_MAGENTA.get(),
                sprites -> new AlchemicalCandleFlameParticle.Provider(sprites, 0.91F, 0.24F, 0.67F, 0.90F)
        );
        event.registerSpriteSet(
                ModParticles.ALCHEMICAL_FLAME_BLUE.get(),
                sprites -> new AlchemicalCandleFlameParticle.Provider(sprites, 0.34F, 0.52F, 1.00F, 0.78F)
        );
        event.registerSpriteSet(ModParticles.AZUTH_INK_MOTE.get(), AzuthInkMoteParticle.Provider::new);
        event.registerSpriteSet(ModParticles.SKULL_CRYSTAL_GROWTH.get(), SkullCrystalGrowthParticle.Provider::new);
        event.registerSpriteSet(ModParticles.CONTAINED_AZUTH_MIST.get(), ContainedAzuthMistParticle.Provider::new);
        // The seven echo types share EcoMineralParticle, each with its own three colour
        // components.
        event.registerSpriteSet(
                EcoAlquimicoParticles.ECO_DIAMANTE.get(),
                sprites -> new EcoMineralParticle.Provider(sprites, 0.25F, 0.93F, 0.95F)
        );
        event.registerSpriteSet(
                EcoAlquimicoParticles.ECO_ESMERALDA.get(),
                sprites -> new EcoMineralParticle.Provider(sprites, 0.22F, 0.90F, 0.42F)
        );
        event.registerSpriteSet(
                EcoAlquimicoParticles.ECO_OURO.get(),
                sprites -> new EcoMineralParticle.Provider(sprites, 1.00F, 0.72F, 0.18F)
        );
        event.registerSpriteSet(
                EcoAlquimicoParticles.ECO_REDSTONE.get(),
                sprites -> new EcoMineralParticle.Provider(sprites, 0.95F, 0.12F, 0.12F)
        );
        event.registerSpriteSet(
                EcoAlquimicoParticles.ECO_LAPIS.get(),
                sprites -> new EcoMineralParticle.Provider(sprites, 0.20F, 0.40F, 1.00F)
        );
        event.registerSpriteSet(
                EcoAlquimicoParticles.ECO_ANCESTRAL.get(),
                sprites -> new EcoMineralParticle.Provider(sprites, 0.48F, 0.25F, 0.30F)
        );
        event.registerSpriteSet(
                EcoAlquimicoParticles.ECO_GENERICO.get(),
                sprites -> new EcoMineralParticle.Provider(sprites, 0.72F, 0.35F, 0.92F)
        );
    }

    @SubscribeEvent
    public static void telas(RegisterMenuScreensEvent event) {
        // Links each menu type to its screen constructor, so the client shows the matching screen
        // when the server opens that menu.
        event.register(
                ModMenus.MESA_DECIFRACAO.get(),
                MesaDecifracaoScreen::new
        );
        event.register(ModMenus.BANCADA_FORTIFICACAO.get(), FortificacaoScreen::new);
    }

    @SubscribeEvent
    public static void renderizadores(EntityRenderersEvent.RegisterRenderers event) {
        // Draws extra visuals for the cauldron block entity through CaldeiraoNigredoRenderer.
        event.registerBlockEntityRenderer(
                ModBlockEntities.CALDEIRAO_NIGREDO.get(),
                CaldeiraoNigredoRenderer::new
        );
    }

    /**
     * No instances are needed, since every handler is static.
     */
    private NigredoClient() {}
}
