/*
 * Registers six plain ingredient items in the nigredo namespace, each stacking to 64: the first
 * three uncommon, the last three rare. They have no behaviour beyond the base Item.
 */
package br.felipe.nigredo.flora;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class FloraIngredients {
    public static final DeferredRegister.Items REGISTER = DeferredRegister.createItems("nigredo");

    /**
     * registerSimpleItem builds a plain Item from the given properties when the registry event
     * fires.
     */
    public static final DeferredItem<Item> RAIZ_HEMATICA = REGISTER.registerSimpleItem(
            "raiz_hematica",
            new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON));

    public static final DeferredItem<Item> SEIVA_FLUXO = REGISTER.registerSimpleItem(
            "seiva_fluxo",
            new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON));

    public static final DeferredItem<Item> NODULO_CALCIFICADO = REGISTER.registerSimpleItem(
            "nodulo_calcificado",
            new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON));

    /**
     * Rarity switches to RARE for this item and the next two.
     */
    public static final DeferredItem<Item> PETALA_UMBRAL = REGISTER.registerSimpleItem(
            "petala_umbral",
            new Item.Properties().stacksTo(64).rarity(Rarity.RARE));

    public static final DeferredItem<Item> PETALA_BRASA = REGISTER.registerSimpleItem(
            "petala_brasa",
            new Item.Properties().stacksTo(64).rarity(Rarity.RARE));

    public static final DeferredItem<Item> POLEN_ETEREO = REGISTER.registerSimpleItem(
            "polen_etereo",
            new Item.Properties().stacksTo(64).rarity(Rarity.RARE));

    private FloraIngredients() {
    }

    /**
     * Entries exist only once the register is attached to the mod event bus here.
     */
    public static void register(IEventBus modEventBus) {
        REGISTER.register(modEventBus);
    }
}
