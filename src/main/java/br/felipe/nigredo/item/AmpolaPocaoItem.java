/*
 * Potion ampoule item that keeps its potion in the stack's POTION_CONTENTS component and only
 * changes how it is described: the tooltip lists the stored effects, or a single empty-container
 * line when there are none.
 */
package br.felipe.nigredo.item;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionContents;

public class AmpolaPocaoItem extends Item {

    public AmpolaPocaoItem(Properties properties) {
        // stacksTo is applied to the caller's properties last, so the stack size is always capped
        // at 8.
        super(properties.stacksTo(8));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        PotionContents contents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        if (contents.hasEffects()) {
            // A factor of 1.0F shows durations as stored, and the context's tick rate lets the
            // shown time follow the world's current tick speed.
            contents.addPotionTooltip(tooltip::add, 1.0F, context.tickRate());
        } else {
            tooltip.add(Component.translatable("tooltip.nigredo.potion.empty_container"));
        }
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
