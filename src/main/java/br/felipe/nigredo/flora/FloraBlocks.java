/*
 * Registers the six alchemical crop blocks under the nigredo namespace through a deferred
 * register, whose suppliers build each block only when the registry event fires. The first three
 * use commonProperties and the last three advancedProperties, which returns the same set. Nothing
 * is registered until register attaches the register to the mod event bus.
 */
package br.felipe.nigredo.flora;

import br.felipe.nigredo.flora.block.BulboCalcarioBlock;
import br.felipe.nigredo.flora.block.CinerariaBlock;
import br.felipe.nigredo.flora.block.EspiraliaBlock;
import br.felipe.nigredo.flora.block.EterlirioBlock;
import br.felipe.nigredo.flora.block.FlorUmbralBlock;
import br.felipe.nigredo.flora.block.RaizHematicaBlock;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class FloraBlocks {
    /**
     * The DeferredBlock fields are handles; calling get on them before registration has run fails.
     */
    public static final DeferredRegister.Blocks REGISTER = DeferredRegister.createBlocks("nigredo");

    public static final DeferredBlock<RaizHematicaBlock> CULTIVO_RAIZ_HEMATICA = REGISTER.register(
            "cultivo_raiz_hematica",
            () -> new RaizHematicaBlock(commonProperties(MapColor.COLOR_RED)));

    public static final DeferredBlock<EspiraliaBlock> CULTIVO_ESPIRALIA = REGISTER.register(
            "cultivo_espiralia",
            () -> new EspiraliaBlock(commonProperties(MapColor.COLOR_CYAN)));

    public static final DeferredBlock<BulboCalcarioBlock> CULTIVO_BULBO_CALCARIO = REGISTER.register(
            "cultivo_bulbo_calcario",
            () -> new BulboCalcarioBlock(commonProperties(MapColor.SAND)));

    public static final DeferredBlock<FlorUmbralBlock> CULTIVO_FLOR_UMBRAL = REGISTER.register(
            "cultivo_flor_umbral",
            () -> new FlorUmbralBlock(advancedProperties(MapColor.COLOR_PURPLE)));

    public static final DeferredBlock<CinerariaBlock> CULTIVO_CINERARIA = REGISTER.register(
            "cultivo_cineraria",
            () -> new CinerariaBlock(advancedProperties(MapColor.COLOR_ORANGE)));

    public static final DeferredBlock<EterlirioBlock> CULTIVO_ETERLIRIO = REGISTER.register(
            "cultivo_eterlirio",
            () -> new EterlirioBlock(advancedProperties(MapColor.COLOR_LIGHT_BLUE)));

    private FloraBlocks() {
    }

    /**
     * Starts from a full copy of wheat's properties and overrides them: no collision so entities
     * pass through, random ticks so the block receives random tick calls, instant break, crop
     * sounds, and pistons destroy it instead of pushing it.
     */
    private static BlockBehaviour.Properties commonProperties(MapColor mapColor) {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT)
                .mapColor(mapColor)
                .noCollission()
                .randomTicks()
                .instabreak()
                .sound(SoundType.CROP)
                .pushReaction(PushReaction.DESTROY);
    }

    private static BlockBehaviour.Properties advancedProperties(MapColor mapColor) {
        // Mesmas propriedades do cultivo comum; a diferenca fica na classe do bloco.
        return commonProperties(mapColor);
    }

    /**
     * Attaches the register to the mod event bus; the seed items in FloraItems fetch these blocks
     * when they are built, so this must be registered as well.
     */
    public static void register(IEventBus modEventBus) {
        REGISTER.register(modEventBus);
    }
}
