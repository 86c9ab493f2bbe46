/*
 * Registers the mod's two items through a deferred item register in the "nigredo" namespace. One
 * is the rare echo oil, built by OleoEcoAlquimicoItem's constructor; the other is a plain resonant
 * fragment that stacks to 64.
 */
package br.felipe.nigredo.eco;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EcoAlquimicoItems {
    public static final DeferredRegister.Items REGISTER = DeferredRegister.createItems("nigredo");

    public static final DeferredItem<OleoEcoAlquimicoItem> OLEO_ECO_ALQUIMICO = REGISTER.registerItem(
            "oleo_eco_alquimico",
            OleoEcoAlquimicoItem::new,
            new Item.Properties().rarity(Rarity.RARE));

    public static final DeferredItem<Item> FRAGMENTO_RESSONANTE = REGISTER.registerSimpleItem(
            "fragmento_ressonante",
            new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON));

    private EcoAlquimicoItems() {}

    /**
     * This must be called with the mod event bus during mod construction. Until that registration
     * runs, the DeferredItem holders above cannot be resolved.
     */
    public static void register(IEventBus modEventBus) {
        REGISTER.register(modEventBus);
    }
}
