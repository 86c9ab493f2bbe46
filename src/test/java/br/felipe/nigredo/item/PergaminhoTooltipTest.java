/*
 * Tests tooltips of scroll fragments and scrolls made by their criar factories from an item and a
 * formula id. A fragment lists its position, formula, rarity level and the combine and mixed
 * hints. A complete scroll shows its formula and the reconstructed line; a corrupted one adds
 * deciphered and corrupted. Stacks built without criar show only an invalid line.
 */
package br.felipe.nigredo.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.felipe.nigredo.Mundo;
import br.felipe.nigredo.registry.ModItems;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

class PergaminhoTooltipTest {

    @Test
    void fragmentosEPergaminhosMostramFormulaParteNivelEEstado() {
        Mundo mundo = new Mundo();
        // The position and rarity lines come from the fragment item; only the formula id is
        // passed.
        ItemStack fragmento = FragmentoPergaminhoItem.criar(ModItems.FRAGMENTO_PERGAMINHO_SUPERIOR_DIREITO.get(), "nigredo:colosso");
        assertEquals(List.of(
                "tooltip.nigredo.fragment.part[tooltip.nigredo.fragment.position.top_right]",
                "tooltip.nigredo.formula[formula.nigredo.colosso.name]",
                "tooltip.nigredo.fragment.level[tooltip.nigredo.fragment.level.rare]",
                "tooltip.nigredo.fragment.combine",
                "tooltip.nigredo.fragment.mixed"), dicas(mundo, fragmento));
        assertEquals(List.of("tooltip.nigredo.fragment.invalid"),
                dicas(mundo, new ItemStack(ModItems.FRAGMENTO_PERGAMINHO_SUPERIOR_DIREITO.get())));

        assertEquals(List.of(
                "tooltip.nigredo.formula[formula.nigredo.sorte.name]",
                "tooltip.nigredo.scroll.reconstructed"),
                dicas(mundo, PergaminhoAlquimicoItem.criar(ModItems.PERGAMINHO_COMPLETO.get(), "nigredo:sorte", false)));
        assertEquals(List.of(
                "tooltip.nigredo.formula[formula.nigredo.sorte.name]",
                "tooltip.nigredo.scroll.deciphered",
                "tooltip.nigredo.scroll.corrupted"),
                dicas(mundo, PergaminhoAlquimicoItem.criar(ModItems.PERGAMINHO_CORROMPIDO.get(), "nigredo:sorte", true)));
        assertEquals(List.of("tooltip.nigredo.scroll.invalid"),
                dicas(mundo, new ItemStack(ModItems.PERGAMINHO_COMPLETO.get())));
    }

    /** As linhas da dica sem a primeira, que é o nome. */
    private static List<String> dicas(Mundo mundo, ItemStack stack) {
        // The harness's client player is passed in, unlike the other tooltip tests, which pass
        // null.
        List<Component> linhas = stack.getTooltipLines(Item.TooltipContext.EMPTY, mundo.jogadorCliente, TooltipFlag.NORMAL);
        // subList throws on an empty tooltip, so every stack checked must produce at least its
        // name line.
        return linhas.subList(1, linhas.size()).stream().map(Component::getString).toList();
    }
}
