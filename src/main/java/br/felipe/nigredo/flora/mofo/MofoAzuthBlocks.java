/*
 * Registers one moss block in the "nigredo" namespace through a deferred register. Its properties
 * start as a full copy of glow lichen's and are then overridden by the chained calls. register
 * must attach the register to the mod event bus before MOFO_AZUTH.get() is used.
 */
package br.felipe.nigredo.flora.mofo;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/*
 * Centraliza o registro do bloco do musgo em uma variante única.
 */
public final class MofoAzuthBlocks {
    public static final DeferredRegister.Blocks REGISTER = DeferredRegister.createBlocks("nigredo");

    /**
     * The supplier runs only when the register fires on the bus. The light lambda ignores the
     * state, so every state emits level 5.
     */
    public static final DeferredBlock<MofoAzuthBlock> MOFO_AZUTH = REGISTER.register(
        "mofo_azuth",
        () -> new MofoAzuthBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.GLOW_LICHEN)
            .mapColor(MapColor.COLOR_PURPLE)
            .lightLevel(state -> 5)
            .noCollission()
            .noOcclusion()
            .replaceable()
            .instabreak())
    );

    private MofoAzuthBlocks() {
    }

    /**
     * Attaches the deferred register to the mod bus so the supplier above is run during
     * registration.
     */
    public static void register(IEventBus modEventBus) {
        REGISTER.register(modEventBus);
    }
}
