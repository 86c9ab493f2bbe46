/*
 * Azuth stone item whose tier and material are fixed per item when it is built. The tooltip shows
 * both through one translation key, followed by a usage line, and tier() gives the tier to other
 * code.
 */
package br.felipe.nigredo.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Pedra Azuth, com tier e material mostrados no tooltip.
 */
public class PedraAzuthItem extends Item {

    private final int tier;
    private final String material;

    public PedraAzuthItem(Properties props, int tier, String material) {
        // Stacks of these stones are capped at 16.
        super(props.stacksTo(16));
        this.tier = tier;
        this.material = material;
    }

    public int tier() {
        return tier;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        // tier fills the key's first argument and material the second.
        tooltip.add(Component.translatable("tooltip.nigredo.pedra_azuth_tier", tier, material)
                .withStyle(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.translatable("tooltip.nigredo.pedra_azuth_uso")
                .withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, ctx, tooltip, flag);
    }
}
