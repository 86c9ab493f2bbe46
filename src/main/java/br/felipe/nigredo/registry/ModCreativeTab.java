/*
 * Registers three creative-mode tabs under the "nigredo" namespace through one deferred register;
 * each tab's builder supplier runs only when that register fires. The main tab lists a fixed set
 * of items in a fixed order. The fragment tab walks FormulaCatalog ids and adds four scroll
 * fragments, a complete scroll and, when MotorAlquimia reports an adverse variant, a corrupted
 * scroll. The potion tab walks MotorAlquimia's registered formulas and builds drinkable, splash
 * and lingering flasks for each normal and adverse result. Generated stacks all pass through
 * aceitarSeValido, so any builder can return an empty stack to skip an entry.
 */
package br.felipe.nigredo.registry;

import br.felipe.nigredo.alchemy.MotorAlquimia;
import br.felipe.nigredo.decifracao.FormulaCatalog;
import br.felipe.nigredo.flora.FloraIngredients;
import br.felipe.nigredo.flora.FloraItems;
import br.felipe.nigredo.flora.mofo.MofoAzuthItems;
import br.felipe.nigredo.item.FragmentoPergaminhoItem;
import br.felipe.nigredo.item.PergaminhoAlquimicoItem;
import br.felipe.nigredo.risco.RiscoCaldeiraoItems;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Abas criativas da mod. */
public final class ModCreativeTab {
    /**
     * The holders below resolve only after this register has been added to the mod event bus.
     */
    public static final DeferredRegister<CreativeModeTab> REGISTER =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "nigredo");

    /**
     * The icon is given as a supplier, so CALDEIRAO_NIGREDO is read when the icon is needed rather
     * than when the tab is built.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = REGISTER.register("nigredo", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.nigredo"))
            .icon(() -> new ItemStack(ModItems.CALDEIRAO_NIGREDO.get()))
            .displayItems((params, output) -> {
                // Items appear in the tab in exactly the order of these calls, so a new item goes
                // on the line where it should show.
                output.accept(ModItems.CALDEIRAO_NIGREDO.get());
                output.accept(ModItems.BASE_ALQUIMICA.get());
                output.accept(ModItems.RESIDUO_NIGREDO.get());
                output.accept(ModItems.RESIDUO_AZUTH.get());
                output.accept(RiscoCaldeiraoItems.PRODUTO_CORROMPIDO.get());
                output.accept(ModItems.CATALISADOR_RACHADO.get());
                output.accept(ModItems.CATALISADOR_AZUTH.get());
                output.accept(ModItems.ANEL_VAZIO.get());
                output.accept(ModItems.PEDRA_AZUTH_COBRE.get());
                output.accept(ModItems.PEDRA_AZUTH_FERRO.get());
                output.accept(ModItems.PEDRA_AZUTH_OURO.get());
                output.accept(ModItems.PEDRA_AZUTH_ESMERALDA.get());
                output.accept(ModItems.PEDRA_AZUTH_DIAMANTE.get());
                output.accept(ModItems.ANEL_AZUTH_COBRE.get());
                output.accept(ModItems.ANEL_AZUTH_FERRO.get());
                output.accept(ModItems.ANEL_AZUTH_OURO.get());
                output.accept(ModItems.ANEL_AZUTH_ESMERALDA.get());
                output.accept(ModItems.ANEL_AZUTH_DIAMANTE.get());
                output.accept(ModItems.DIARIO.get());
                output.accept(ModItems.MESA_DECIFRACAO.get());
                output.accept(ModItems.TINTA_ALQUIMICA.get());
                output.accept(ModItems.PENA_ESCRIBA.get());
                output.accept(FloraItems.SEMENTE_HEMATICA.get());
                output.accept(FloraItems.SEMENTE_ESPIRALIA.get());
                output.accept(FloraItems.SEMENTE_CALCARIA.get());
                output.accept(FloraItems.SEMENTE_UMBRAL.get());
                output.accept(FloraItems.SEMENTE_CINEREA.get());
                output.accept(FloraItems.SEMENTE_ETEREA.get());
                output.accept(FloraIngredients.RAIZ_HEMATICA.get());
                output.accept(FloraIngredients.SEIVA_FLUXO.get());
                output.accept(FloraIngredients.NODULO_CALCIFICADO.get());
                output.accept(FloraIngredients.PETALA_UMBRAL.get());
                output.accept(FloraIngredients.PETALA_BRASA.get());
                output.accept(FloraIngredients.POLEN_ETEREO.get());
                output.accept(MofoAzuthItems.MOFO_AZUTH.get());})
            .build());

    /**
     * The icon uses the first catalog id, so FormulaCatalog.ids() must hold at least one entry
     * when the icon is built.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> FRAGMENTOS_RECEITAS = REGISTER.register("fragmentos_receitas", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.nigredo.fragmentos_receitas"))
            .icon(() -> FragmentoPergaminhoItem.criar(ModItems.FRAGMENTO_PERGAMINHO_SUPERIOR_ESQUERDO.get(),
                    FormulaCatalog.ids().getFirst()))
            .displayItems((params, output) -> {
                // For each formula the order is: four fragments, then the complete scroll, then
                // the corrupted scroll if one exists.
                for (String formula : FormulaCatalog.ids()) {
                    adicionarFragmentos(output, formula);
                    aceitarSeValido(output, pergaminho(formula, false));
                    // A corrupted scroll is offered only for formulas that MotorAlquimia says have
                    // an adverse variant.
                    if (MotorAlquimia.temVarianteAdversa(formula)) {
                        aceitarSeValido(output, pergaminho(formula, true));
                    }
                }
            })
            .build());

    /**
     * The icon method runs lazily, after the formulas are available.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> POCOES = REGISTER.register("pocoes", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.nigredo.pocoes"))
            .icon(ModCreativeTab::primeiraPocao)
            .displayItems((params, output) -> {
                output.accept(ModItems.FRASCO_VAZIO.get());
                output.accept(ModItems.AMPOLA_VOLATIL.get());
                output.accept(ModItems.AMPOLA_NEBULOSA.get());
                // Each formula contributes up to three flasks for its normal result and three more
                // if an adverse result is present. A residue or effectless result contributes
                // none.
                for (MotorAlquimia.FormulaRegistrada formula : MotorAlquimia.formulasRegistradas()) {
                    adicionarFrascos(output, formula.formulaId(), formula.normal(), false);
                    formula.adversa().ifPresent(
                            resultado -> adicionarFrascos(output, formula.formulaId(), resultado, true));
                }
            })
            .build());

    private ModCreativeTab() {
    }

    // Ícone da aba de poções: o primeiro frasco bebível válido entre as fórmulas
    // registradas, ou o frasco vazio se nenhuma gerar poção.
    private static ItemStack primeiraPocao() {
        for (MotorAlquimia.FormulaRegistrada formula : MotorAlquimia.formulasRegistradas()) {
            ItemStack stack = frasco(
                    ModItems.FRASCO_POCAO.get(),
                    "item.nigredo.container.drinkable",
                    formula.formulaId(),
                    formula.normal(),
                    false);
            // An empty stack means this formula's normal result is residue or has no effects, so
            // the search moves to the next formula.
            if (!stack.isEmpty()) return stack;
        }
        return new ItemStack(ModItems.FRASCO_VAZIO.get());
    }

    /**
     * All four corner fragments are tried for the same formula; any that criar returns empty is
     * dropped.
     */
    private static void adicionarFragmentos(CreativeModeTab.Output output, String formula) {
        aceitarSeValido(output, FragmentoPergaminhoItem.criar(ModItems.FRAGMENTO_PERGAMINHO_SUPERIOR_ESQUERDO.get(), formula));
        aceitarSeValido(output, FragmentoPergaminhoItem.criar(ModItems.FRAGMENTO_PERGAMINHO_SUPERIOR_DIREITO.get(), formula));
        aceitarSeValido(output, FragmentoPergaminhoItem.criar(ModItems.FRAGMENTO_PERGAMINHO_INFERIOR_ESQUERDO.get(), formula));
        aceitarSeValido(output, FragmentoPergaminhoItem.criar(ModItems.FRAGMENTO_PERGAMINHO_INFERIOR_DIREITO.get(), formula));
    }

    /**
     * The third argument to criar is always false here. Only the item chosen by corrompido differs
     * between the two scroll kinds.
     */
    private static ItemStack pergaminho(String formula, boolean corrompido) {
        ItemStack stack = PergaminhoAlquimicoItem.criar(
                corrompido ? ModItems.PERGAMINHO_CORROMPIDO.get() : ModItems.PERGAMINHO_COMPLETO.get(),
                formula,
                false);
        // Naming is skipped for an empty stack, which aceitarSeValido later discards.
        if (!stack.isEmpty()) {
            // The translated scroll name takes the formula's display component as its argument.
            stack.set(DataComponents.ITEM_NAME, Component.translatable(
                    corrompido ? "item.nigredo.named.scroll.corrupted" : "item.nigredo.named.scroll.complete",
                    FormulaCatalog.nomeComponente(formula)));
        }
        return stack;
    }

    private static void adicionarFrascos(
            CreativeModeTab.Output output,
            String formula,
            MotorAlquimia.Resultado resultado,
            boolean adversa) {
        // The same result yields three containers: the mod's drinkable flask, a vanilla splash
        // potion and a vanilla lingering potion. Each container passes its own translation key for
        // the name.
        aceitarSeValido(output, frasco(ModItems.FRASCO_POCAO.get(), "item.nigredo.container.drinkable", formula, resultado, adversa));
        aceitarSeValido(output, frasco(Items.SPLASH_POTION, "item.nigredo.container.volatile", formula, resultado, adversa));
        aceitarSeValido(output, frasco(Items.LINGERING_POTION, "item.nigredo.container.lingering", formula, resultado, adversa));
    }

    /** Monta o frasco com os efeitos do resultado; vazio se o resultado não tiver efeitos. */
    private static ItemStack frasco(
            Item item,
            String recipienteKey,
            String formula,
            MotorAlquimia.Resultado resultado,
            boolean adversa) {
        // A null result, a residue result, or one with a null or empty effect list all give
        // ItemStack.EMPTY. For example, a residue result produces no flask in any of the three
        // containers.
        if (resultado == null || resultado.residuo() || resultado.efeitos() == null || resultado.efeitos().isEmpty()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = new ItemStack(item);
        // No base potion is set, so the colour and effects come only from the result.
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(
                Optional.empty(), Optional.of(resultado.cor()), resultado.efeitos()));
        // The result's own translation key wins. Only when it is null does the formula's catalog
        // name become the base name.
        Component nomeBase = resultado.nome() == null
                ? FormulaCatalog.nomeComponente(formula)
                : Component.translatable(resultado.nome());
        // The final name combines the container label and the base name, using a different
        // template for adverse results.
        stack.set(DataComponents.ITEM_NAME, Component.translatable(
                adversa ? "item.nigredo.named.potion.adverse" : "item.nigredo.named.potion.normal",
                Component.translatable(recipienteKey),
                nomeBase));
        // The glint is set explicitly, so adverse flasks always shine and normal ones never do,
        // regardless of the item's default.
        stack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, adversa);
        return stack;
    }

    /**
     * Every generated stack enters the tab through this check, which keeps empty stacks out of the
     * output.
     */
    private static void aceitarSeValido(CreativeModeTab.Output output, ItemStack stack) {
        if (!stack.isEmpty()) {
            output.accept(stack);
        }
    }
}
