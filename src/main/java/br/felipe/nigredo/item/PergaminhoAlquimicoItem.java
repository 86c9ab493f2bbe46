/*
 * Alchemical scroll item. Each stack stores a formula id and a deciphered flag in custom data;
 * criar writes both, and the static getters read them. The corrupted flag belongs to the item, not
 * the stack, so corrupted and normal scrolls are separate item instances. Validity only needs the
 * formula to exist in FormulaCatalog, while the deciphered flag changes the tooltip wording and
 * the glint.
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

public class PergaminhoAlquimicoItem extends Item {
    /**
     * This key string is the same as FragmentoPergaminhoItem.TAG_FORMULA.
     */
    public static final String TAG_FORMULA = "nigredo_formula_id";
    public static final String TAG_DECIFRADO = "nigredo_decifrado";
    private final boolean corrompido;

    public PergaminhoAlquimicoItem(Properties properties, boolean corrompido) {
        // Scrolls never stack; the cap is 1.
        super(properties.stacksTo(1));
        this.corrompido = corrompido;
    }

    public boolean isCorrompido() {
        return corrompido;
    }

    public static ItemStack criar(Item item, String formulaId, boolean decifrado) {
        // An unknown formula returns EMPTY and no stack is built.
        if (!FormulaCatalog.existe(formulaId)) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = new ItemStack(item);
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putString(TAG_FORMULA, formulaId);
            tag.putBoolean(TAG_DECIFRADO, decifrado);
        });
        return stack;
    }

    public static String getFormulaId(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // Trimming keeps surrounding spaces from affecting the catalog lookup.
        return tag.getString(TAG_FORMULA).trim();
    }

    public static boolean hasValidFormula(ItemStack stack) {
        return stack.getItem() instanceof PergaminhoAlquimicoItem && FormulaCatalog.existe(getFormulaId(stack));
    }

    public static boolean isDecifrado(ItemStack stack) {
        // A missing flag reads as false, so a stack without it counts as not deciphered.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean(TAG_DECIFRADO);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // The glint shows on every stack of a corrupted item, on any deciphered stack, or wherever
        // the base item would show it.
        return this.corrompido || isDecifrado(stack) || super.isFoil(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // An invalid scroll gets a single red line and none of the detail lines.
        if (!hasValidFormula(stack)) {
            tooltip.add(Component.translatable("tooltip.nigredo.scroll.invalid").withStyle(ChatFormatting.RED));
            return;
        }
        String id = getFormulaId(stack);
        tooltip.add(Component.translatable("tooltip.nigredo.formula", FormulaCatalog.nomeComponente(id)).withStyle(ChatFormatting.LIGHT_PURPLE));
        // A deciphered stack gets a green line; any other valid stack gets a gold reconstructed
        // line.
        tooltip.add(Component.translatable(isDecifrado(stack) ? "tooltip.nigredo.scroll.deciphered" : "tooltip.nigredo.scroll.reconstructed").withStyle(isDecifrado(stack) ? ChatFormatting.GREEN : ChatFormatting.GOLD));
        // The corrupted line comes from the item's flag, so it appears on every valid stack of the
        // corrupted item.
        if (this.corrompido) {
            tooltip.add(Component.translatable("tooltip.nigredo.scroll.corrupted").withStyle(ChatFormatting.DARK_PURPLE));
        }
    }
}
