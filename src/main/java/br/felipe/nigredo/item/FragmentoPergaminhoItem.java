/*
 * Scroll fragment item. Each registered fragment item is tied to one of four quadrant positions,
 * and each stack carries a formula id and a fragment index in its custom data. setFormulaId and
 * criar write that data, taking the index from the item's own position. hasValidData,
 * isValidForPosition and the tooltip read the data back and check it against FormulaCatalog and
 * that position. A stack is valid only when its formula exists in the catalog and its stored index
 * equals its item's position index, so data copied onto another quadrant's item fails the check.
 */
package br.felipe.nigredo.item;

import br.felipe.nigredo.decifracao.FormulaCatalog;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;

public class FragmentoPergaminhoItem extends Item {
	/**
	 * This key string is the same as PergaminhoAlquimicoItem.TAG_FORMULA, so fragments and whole
	 * scrolls store the formula id under one name.
	 */
	public static final String TAG_FORMULA = "nigredo_formula_id";
	public static final String TAG_FRAGMENT_INDEX = "nigredo_fragment_index";
	private static final String TAG_CORROMPIDO_LEGADO = "nigredo_scroll_corrupted";
	/**
	 * The position is fixed per item instance, so the quadrant a stack stands for comes from its
	 * item, not from its data.
	 */
	private final Posicao posicao;

	public FragmentoPergaminhoItem(Properties properties, Posicao posicao) {
		super(properties.stacksTo(16));
		this.posicao = posicao;
	}

	public Posicao getPosicao() {
		return posicao;
	}

	public static String getFormulaId(ItemStack stack) {
		// copyTag reads from a copy, so this never changes the stack. A missing key yields an
		// empty string, and trimming drops surrounding spaces before any catalog lookup.
		CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		return tag.getString(TAG_FORMULA).trim();
	}

	public static int getFragmentIndex(ItemStack stack) {
		CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		// -1 marks an absent index and can never match a position index, which runs from 0 to 3.
		return tag.contains(TAG_FRAGMENT_INDEX) ? tag.getInt(TAG_FRAGMENT_INDEX) : -1;
	}

	public static boolean hasValidData(ItemStack stack) {
		if (stack.getItem() instanceof FragmentoPergaminhoItem fragmento) {
			String formulaId = getFormulaId(stack);
			// For example, a SUPERIOR_DIREITO stack passes only when its formula is in the catalog
			// and its stored index is 1.
			return FormulaCatalog.existe(formulaId) && getFragmentIndex(stack) == fragmento.getPosicao().indice();
		}
		return false;
	}

	public static boolean isValidForPosition(ItemStack stack, Posicao expected) {
		// The position check is needed on top of hasValidData, because hasValidData only compares
		// a stack with its own item. It cannot tell whether that item is the quadrant the caller
		// expects.
		return stack.getItem() instanceof FragmentoPergaminhoItem fragmento
				&& fragmento.getPosicao() == expected && hasValidData(stack);
	}

	public static void setFormulaId(ItemStack stack, String formulaId) {
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
			// This key is removed on every call, whether or not the new formula is accepted.
			tag.remove(TAG_CORROMPIDO_LEGADO);
			if (stack.getItem() instanceof FragmentoPergaminhoItem fragmento && FormulaCatalog.existe(formulaId)) {
				tag.putString(TAG_FORMULA, formulaId);
				tag.putInt(TAG_FRAGMENT_INDEX, fragmento.getPosicao().indice());
			} else {
				tag.remove(TAG_FORMULA);
				tag.remove(TAG_FRAGMENT_INDEX);
			}
		});
	}

	public static ItemStack criar(Item item, String formulaId) {
		return criar(item, formulaId, false);
	}

	public static ItemStack criar(Item item, String formulaId, boolean corrompido) {
		// An unknown formula returns EMPTY before any stack is built.
		if (!FormulaCatalog.existe(formulaId)) {
			return ItemStack.EMPTY;
		}
		ItemStack stack = new ItemStack(item);
		setFormulaId(stack, formulaId);
		// The check runs again after writing. If the item is not a fragment, setFormulaId has
		// cleared the data, and EMPTY is returned.
		return hasValidData(stack) ? stack : ItemStack.EMPTY;
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		// An invalid stack gets a single red line and none of the detail lines.
		if (!hasValidData(stack)) {
			tooltip.add(Component.translatable("tooltip.nigredo.fragment.invalid").withStyle(ChatFormatting.RED));
			return;
		}
		String formulaId = getFormulaId(stack);
		tooltip.add(Component.translatable("tooltip.nigredo.fragment.part", Component.translatable(posicao.translationKey())).withStyle(ChatFormatting.GOLD));
		tooltip.add(Component.translatable("tooltip.nigredo.formula", FormulaCatalog.nomeComponente(formulaId)).withStyle(ChatFormatting.LIGHT_PURPLE));
		// The switch has no default, so each level the catalog returns must match one of these
		// three cases.
		String nivelKey = switch (FormulaCatalog.nivel(formulaId)) {
			case COMUM -> "tooltip.nigredo.fragment.level.common";
			case INTERMEDIARIO -> "tooltip.nigredo.fragment.level.intermediate";
			case RARO -> "tooltip.nigredo.fragment.level.rare";
		};
		tooltip.add(Component.translatable("tooltip.nigredo.fragment.level", Component.translatable(nivelKey)).withStyle(ChatFormatting.AQUA));
		tooltip.add(Component.translatable("tooltip.nigredo.fragment.combine").withStyle(ChatFormatting.DARK_GRAY));
		tooltip.add(Component.translatable("tooltip.nigredo.fragment.mixed").withStyle(ChatFormatting.DARK_PURPLE));
	}

	public enum Posicao {
		SUPERIOR_ESQUERDO(0, "tooltip.nigredo.fragment.position.top_left"),
		SUPERIOR_DIREITO(1, "tooltip.nigredo.fragment.position.top_right"),
		INFERIOR_ESQUERDO(2, "tooltip.nigredo.fragment.position.bottom_left"),
		INFERIOR_DIREITO(3, "tooltip.nigredo.fragment.position.bottom_right");

		private final int indice;
		private final String translationKey;

		Posicao(int indice, String translationKey) {
			this.indice = indice;
			this.translationKey = translationKey;
		}

		public int indice() {
			return indice;
		}

		public String translationKey() {
			return translationKey;
		}
	}
}
