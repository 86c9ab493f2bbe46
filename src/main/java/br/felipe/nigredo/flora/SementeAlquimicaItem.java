/*
 * A seed item that places its crop block through ItemNameBlockItem and adds three tooltip lines:
 * the essence family in its own colour, whether the seed is common or advanced, and a fixed line
 * from the plantio key. Familia pairs each family with the suffix of its translation key and a
 * chat colour.
 */
package br.felipe.nigredo.flora;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

public class SementeAlquimicaItem extends ItemNameBlockItem {
    private final Familia familia;
    private final boolean avancada;

    public enum Familia {
        VIGOR("vigor", ChatFormatting.RED),
        FLUXO("fluxo", ChatFormatting.AQUA),
        PEDRA("pedra", ChatFormatting.GRAY),
        SOMBRA("sombra", ChatFormatting.DARK_PURPLE),
        CHAMA("chama", ChatFormatting.GOLD),
        ETER("eter", ChatFormatting.LIGHT_PURPLE);

        /**
         * id becomes the end of the key tooltip.nigredo.essencia.<id>, so renaming it needs
         * matching language entries.
         */
        private final String id;
        private final ChatFormatting cor;

        Familia(String id, ChatFormatting cor) {
            this.id = id;
            this.cor = cor;
        }

        public String id() {
            return id;
        }

        public ChatFormatting cor() {
            return cor;
        }
    }

    public SementeAlquimicaItem(
            Block cropBlock,
            Item.Properties properties,
            Familia familia,
            boolean avancada) {
        // stacksTo(64) is applied on top of the caller's properties, so every seed stacks to 64
        // whatever was passed in.
        super(cropBlock, properties.stacksTo(64));
        this.familia = familia;
        this.avancada = avancada;
    }

    public Familia familia() {
        return familia;
    }

    public boolean avancada() {
        return avancada;
    }

    @Override
    public void appendHoverText(
            ItemStack stack,
            Item.TooltipContext context,
            List<Component> tooltip,
            TooltipFlag flag) {
        // The family name is nested as an argument of the essence line, keeping its own colour
        // inside the dark grey text.
        tooltip.add(Component.translatable(
                "tooltip.nigredo.semente_alquimica.essencia",
                Component.translatable("tooltip.nigredo.essencia." + familia.id())
                        .withStyle(familia.cor())).withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable(avancada
                        ? "tooltip.nigredo.semente_alquimica.avancada"
                        : "tooltip.nigredo.semente_alquimica.comum")
                .withStyle(avancada ? ChatFormatting.DARK_PURPLE : ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.nigredo.semente_alquimica.plantio")
                .withStyle(ChatFormatting.DARK_GREEN));
        // Super is called last so any lines it adds follow these three.
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
