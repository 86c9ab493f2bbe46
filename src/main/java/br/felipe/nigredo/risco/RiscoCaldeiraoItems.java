/*
 * Declares three stackable failure-product items in the nigredo namespace, each a
 * ProdutoFalhaAlquimicaItem that differs only in rarity and tooltip translation key. The items are
 * created only after register has been called with the mod event bus, after which the DeferredItem
 * fields resolve.
 */
package br.felipe.nigredo.risco;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class RiscoCaldeiraoItems {
	public static final DeferredRegister.Items REGISTER = DeferredRegister.createItems("nigredo");

	/**
	 * The factory receives the properties from the third argument, so stack size and rarity are
	 * set there while the tooltip key is fixed for each item.
	 */
	public static final DeferredItem<ProdutoFalhaAlquimicaItem> PRODUTO_CORROMPIDO = REGISTER.registerItem(
		"produto_corrompido",
		properties -> new ProdutoFalhaAlquimicaItem(properties, "tooltip.nigredo.produto_corrompido"),
		new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON)
	);

	public static final DeferredItem<ProdutoFalhaAlquimicaItem> ESSENCIA_IMPURA = REGISTER.registerItem(
		"essencia_impura",
		properties -> new ProdutoFalhaAlquimicaItem(properties, "tooltip.nigredo.essencia_impura"),
		new Item.Properties().stacksTo(64).rarity(Rarity.RARE)
	);

	public static final DeferredItem<ProdutoFalhaAlquimicaItem> CRISTAL_QUEBRADO = REGISTER.registerItem(
		"cristal_quebrado",
		properties -> new ProdutoFalhaAlquimicaItem(properties, "tooltip.nigredo.cristal_quebrado"),
		new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON)
	);

	private RiscoCaldeiraoItems() {
	}

	public static void register(IEventBus modEventBus) {
		REGISTER.register(modEventBus);
	}
}
