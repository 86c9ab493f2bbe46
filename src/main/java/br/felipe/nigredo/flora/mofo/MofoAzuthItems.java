/*
 * Registers the placeable item for the moss block, stacking to 64 with uncommon rarity, in the
 * same "nigredo" namespace. The item supplier resolves the block holder, so the block register
 * from MofoAzuthBlocks must also be attached to the mod bus.
 */
package br.felipe.nigredo.flora.mofo;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/*
 * Registra o item correspondente ao bloco do musgo.
 */
public final class MofoAzuthItems {
    public static final DeferredRegister.Items REGISTER = DeferredRegister.createItems("nigredo");

    public static final DeferredItem<BlockItem> MOFO_AZUTH = REGISTER.register(
        "mofo_azuth",
        () -> new BlockItem(MofoAzuthBlocks.MOFO_AZUTH.get(), new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON))
    );

    private MofoAzuthItems() {
    }

    /**
     * Attaches the item register to the mod bus; without it the MOFO_AZUTH item holder is never
     * filled.
     */
    public static void register(IEventBus modEventBus) {
        REGISTER.register(modEventBus);
    }
}
