/*
 * Registers the six alchemical seed items, each placing one crop block from FloraBlocks and
 * carrying a family and an advanced flag that its tooltip reads. The first three are common seeds
 * of uncommon rarity, the last three advanced seeds of rare rarity. FloraAlquimicaManager hands
 * out these same six as cauldron results.
 */
package br.felipe.nigredo.flora;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class FloraItems {
    public static final DeferredRegister.Items REGISTER = DeferredRegister.createItems("nigredo");

    /**
     * The factory receives the properties given last and calls FloraBlocks get while the item
     * registry fires, so the crop block must already be registered; blocks register before items.
     * Stack size is not set here because SementeAlquimicaItem forces 64.
     */
    public static final DeferredItem<SementeAlquimicaItem> SEMENTE_HEMATICA = REGISTER.registerItem(
            "semente_hematica",
            properties -> new SementeAlquimicaItem(
                    FloraBlocks.CULTIVO_RAIZ_HEMATICA.get(),
                    properties,
                    SementeAlquimicaItem.Familia.VIGOR,
                    false),
            new Item.Properties().rarity(Rarity.UNCOMMON));

    public static final DeferredItem<SementeAlquimicaItem> SEMENTE_ESPIRALIA = REGISTER.registerItem(
            "semente_espiralia",
            properties -> new SementeAlquimicaItem(
                    FloraBlocks.CULTIVO_ESPIRALIA.get(),
                    properties,
                    SementeAlquimicaItem.Familia.FLUXO,
                    false),
            new Item.Properties().rarity(Rarity.UNCOMMON));

    public static final DeferredItem<SementeAlquimicaItem> SEMENTE_CALCARIA = REGISTER.registerItem(
            "semente_calcaria",
            properties -> new SementeAlquimicaItem(
                    FloraBlocks.CULTIVO_BULBO_CALCARIO.get(),
                    properties,
                    SementeAlquimicaItem.Familia.PEDRA,
                    false),
            new Item.Properties().rarity(Rarity.UNCOMMON));

    /**
     * From here on avancada is true and rarity is RARE, which makes the tooltip show the advanced
     * line.
     */
    public static final DeferredItem<SementeAlquimicaItem> SEMENTE_UMBRAL = REGISTER.registerItem(
            "semente_umbral",
            properties -> new SementeAlquimicaItem(
                    FloraBlocks.CULTIVO_FLOR_UMBRAL.get(),
                    properties,
                    SementeAlquimicaItem.Familia.SOMBRA,
                    true),
            new Item.Properties().rarity(Rarity.RARE));

    public static final DeferredItem<SementeAlquimicaItem> SEMENTE_CINEREA = REGISTER.registerItem(
            "semente_cinerea",
            properties -> new SementeAlquimicaItem(
                    FloraBlocks.CULTIVO_CINERARIA.get(),
                    properties,
                    SementeAlquimicaItem.Familia.CHAMA,
                    true),
            new Item.Properties().rarity(Rarity.RARE));

    public static final DeferredItem<SementeAlquimicaItem> SEMENTE_ETEREA = REGISTER.registerItem(
            "semente_eterea",
            properties -> new SementeAlquimicaItem(
                    FloraBlocks.CULTIVO_ETERLIRIO.get(),
                    properties,
                    SementeAlquimicaItem.Familia.ETER,
                    true),
            new Item.Properties().rarity(Rarity.RARE));

    private FloraItems() {
    }

    /**
     * Must be attached to the mod event bus alongside FloraBlocks.register, since each seed looks
     * up its block.
     */
    public static void register(IEventBus modEventBus) {
        REGISTER.register(modEventBus);
    }
}
