/*
 * Drives the deciphering table through a test world: opening its menu on server and client,
 * shift-click routing into its slots, timed reconstruction from four scroll fragments, timed
 * deciphering of a scroll, breaking the block, and how the table picks its operation. Each test
 * builds state in one of two ways: through the opened menu with porComShift, or by writing slots
 * directly with montar and novaMesa. It then advances time with mundo.ticks and reads the block
 * entity's slots. Knowledge and chat messages are checked only after the result slot is clicked,
 * since taking the result is what registers a formula.
 */
package br.felipe.nigredo.block;

import static br.felipe.nigredo.block.MesaDecifracaoBlockEntity.Operacao.DECIFRANDO;
import static br.felipe.nigredo.block.MesaDecifracaoBlockEntity.Operacao.DECIFRANDO_CORROMPIDO;
import static br.felipe.nigredo.block.MesaDecifracaoBlockEntity.Operacao.NENHUMA;
import static br.felipe.nigredo.block.MesaDecifracaoBlockEntity.Operacao.RECONSTRUINDO;
import static br.felipe.nigredo.block.MesaDecifracaoBlockEntity.PENA;
import static br.felipe.nigredo.block.MesaDecifracaoBlockEntity.PERGAMINHO_ENTRADA;
import static br.felipe.nigredo.block.MesaDecifracaoBlockEntity.RESULTADO;
import static br.felipe.nigredo.block.MesaDecifracaoBlockEntity.TINTA;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.felipe.nigredo.Mundo;
import br.felipe.nigredo.client.MesaDecifracaoScreen;
import br.felipe.nigredo.decifracao.ConhecimentoAlquimico;
import br.felipe.nigredo.decifracao.ConhecimentoAlquimico.Variante;
import br.felipe.nigredo.decifracao.FormulaCatalog;
import br.felipe.nigredo.item.FragmentoPergaminhoItem;
import br.felipe.nigredo.item.PergaminhoAlquimicoItem;
import br.felipe.nigredo.menu.MesaDecifracaoMenu;
import br.felipe.nigredo.registry.ModBlocks;
import br.felipe.nigredo.registry.ModItems;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/**
 * JUnit creates a new instance for each test method by default, so mundo and proximaMesa start
 * fresh in every test.
 */
class MesaDecifracaoTest {
    private static final BlockPos MESA = new BlockPos(0, 1, 0);
    private static final String MINEIRO = "nigredo:mineiro"; // tem variante adversa
    private static final String SORTE = "nigredo:sorte"; // sem variante adversa

    private final Mundo mundo = new Mundo();
    /**
     * X coordinate for the next table novaMesa places; it starts at 2 and grows by 2, so each
     * extra table gets its own block away from MESA at x 0.
     */
    private int proximaMesa = 2;

    @Test
    void abreNoServidorENoClienteEShiftClickLevaCadaItemAoSeuSlot() {
        mundo.colocar(MESA, ModBlocks.MESA_DECIFRACAO.get());
        Minecraft mc = Minecraft.getInstance();
        // The client level gets the same block so the client-side menu finds a block entity at
        // MESA, which the client assertions below rely on.
        mc.level.setBlock(MESA, ModBlocks.MESA_DECIFRACAO.get().defaultBlockState(), Block.UPDATE_ALL);

        assertTrue(mundo.clicar(MESA, ItemStack.EMPTY).consumesAction());
        MesaDecifracaoMenu menu = assertInstanceOf(MesaDecifracaoMenu.class, mundo.jogador.containerMenu);
        assertSame(mesa(MESA), menu.getMesaContainer());
        MesaDecifracaoMenu cliente = assertInstanceOf(MesaDecifracaoMenu.class, mc.player.containerMenu);
        assertSame(mc.level.getBlockEntity(MESA), cliente.getMesaContainer());
        GuiGraphics g = new GuiGraphics();
        assertInstanceOf(MesaDecifracaoScreen.class, mc.screen).render(g, 0, 0, 0);
        // With nothing inserted, the screen draws the idle status key; on failure the message
        // lists everything that was drawn.
        assertTrue(g.drawn.contains("gui.nigredo.mesa_decifracao.short.idle"), g.drawn.toString());

        List<ItemStack> f = fragmentos(MINEIRO, MINEIRO, MINEIRO, MINEIRO);
        // Fragments go in out of index order and mixed with other inputs, so the loop below shows
        // each fragment lands in the slot equal to its fragment index rather than in the next free
        // slot.
        porComShift(menu, f.get(3), f.get(1), pergaminho(ModItems.PERGAMINHO_COMPLETO.get(), false),
                f.get(0), tinta(3), f.get(2), pena(), Mundo.item("minecraft:sugar"));
        MesaDecifracaoBlockEntity be = mesa(MESA);
        for (int slot = 0; slot < 4; slot++) {
            assertEquals(slot, FragmentoPergaminhoItem.getFragmentIndex(be.getItem(slot)));
        }
        assertTrue(be.getItem(PERGAMINHO_ENTRADA).is(ModItems.PERGAMINHO_COMPLETO.get()));
        assertEquals(3, be.getItem(TINTA).getCount());
        assertTrue(be.getItem(PENA).is(ModItems.PENA_ESCRIBA.get()));
        assertTrue(be.getItem(RESULTADO).isEmpty());
        // o açúcar não cabe em slot algum e fica no inventário
        assertTrue(mundo.jogador.getInventory().getItem(9).is(Mundo.item("minecraft:sugar").getItem()));
    }

    @Test
    void reconstroiPergaminhoComQuatroFragmentosTintaEPena() {
        MesaDecifracaoMenu menu = abrir();
        List<ItemStack> f = fragmentos(MINEIRO, MINEIRO, MINEIRO, MINEIRO);
        porComShift(menu, f.get(0), f.get(1), f.get(2), f.get(3), tinta(2), pena());
        MesaDecifracaoBlockEntity be = mesa(MESA);

        // One tick short of TEMPO_RECONSTRUCAO the result is still empty and the next tick
        // produces it, pinning the exact duration.
        mundo.ticks(MesaDecifracaoBlockEntity.TEMPO_RECONSTRUCAO - 1);
        assertTrue(be.getItem(RESULTADO).isEmpty());
        mundo.ticks(1);

        ItemStack resultado = be.getItem(RESULTADO);
        // Only the class is checked, because four MINEIRO fragments can yield either a complete or
        // a corrupted scroll, as the eight-table test shows.
        assertInstanceOf(PergaminhoAlquimicoItem.class, resultado.getItem());
        assertEquals(MINEIRO, PergaminhoAlquimicoItem.getFormulaId(resultado));
        assertFalse(PergaminhoAlquimicoItem.isDecifrado(resultado));
        for (int slot = 0; slot < 4; slot++) {
            assertTrue(be.getItem(slot).isEmpty());
        }
        // Reconstruction takes one ink (2 becomes 1) and leaves in place a quill that has no
        // durability components.
        assertEquals(1, be.getItem(TINTA).getCount());
        assertTrue(be.getItem(PENA).is(ModItems.PENA_ESCRIBA.get()));
    }

    @Test
    void fragmentosDeFormulasDiferentesDaoPergaminhoCorrompidoDaPrimeiraPeca() {
        MesaDecifracaoMenu menu = abrir();
        List<ItemStack> f = fragmentos(SORTE, MINEIRO, "nigredo:voo_etereo", "nigredo:invocacao");
        // a primeira peça posta (superior direita) é a base da reconstrução
        porComShift(menu, f.get(1), f.get(0), f.get(2), f.get(3), tinta(1), pena());

        mundo.ticks(MesaDecifracaoBlockEntity.TEMPO_RECONSTRUCAO);

        MesaDecifracaoBlockEntity be = mesa(MESA);
        ItemStack resultado = be.getItem(RESULTADO);
        // The base fragment, MINEIRO, has an adverse variant, so the mixture yields a corrupted
        // scroll of that formula; when SORTE goes in first, a fragment comes out instead.
        assertTrue(resultado.is(ModItems.PERGAMINHO_CORROMPIDO.get()));
        assertEquals(MINEIRO, PergaminhoAlquimicoItem.getFormulaId(resultado));
        // The single ink and the fragments are consumed; slot 1 stands for the fragment slots.
        assertTrue(be.getItem(1).isEmpty() && be.getItem(TINTA).isEmpty());
    }

    @Test
    void decifraPergaminhoEAoRetirarEnsinaAFormulaEDevolveAsSobras() {
        MesaDecifracaoMenu menu = abrir();
        porComShift(menu, pergaminho(ModItems.PERGAMINHO_COMPLETO.get(), false), tinta(3), pena());
        MesaDecifracaoBlockEntity be = mesa(MESA);

        mundo.ticks(MesaDecifracaoBlockEntity.TEMPO_DECIFRACAO - 1);
        assertTrue(be.getItem(RESULTADO).isEmpty());
        mundo.ticks(1);
        assertTrue(PergaminhoAlquimicoItem.isDecifrado(be.getItem(RESULTADO)));
        // Finishing the work teaches nothing by itself; knowledge comes only when the result is
        // taken.
        assertFalse(ConhecimentoAlquimico.conhece(mundo.jogador, MINEIRO, Variante.NORMAL));

        // A pickup click on the result slot moves the scroll to the cursor and registers the
        // formula for the player.
        menu.clicked(RESULTADO, 0, ClickType.PICKUP, mundo.jogador);

        ItemStack levado = menu.getCarried();
        assertTrue(levado.is(ModItems.PERGAMINHO_COMPLETO.get()));
        assertTrue(PergaminhoAlquimicoItem.isDecifrado(levado));
        assertTrue(ConhecimentoAlquimico.conhece(mundo.jogador, MINEIRO, Variante.NORMAL));
        // The client-side player also knows the formula, so registration reaches the client.
        assertTrue(ConhecimentoAlquimico.conhece(mundo.jogadorCliente, MINEIRO, Variante.NORMAL));
        assertEquals("message.nigredo.formula_registrada[formula.nigredo.mineiro.name, ]",
                mundo.jogador.lastClientMessage.getString());
        // Taking the result empties the rest of the table too, and the two counts below show the
        // leftovers back in the inventory: ink 3 minus 1 = 2, and the quill.
        assertTrue(be.isEmpty());
        assertEquals(2, contar(ModItems.TINTA_ALQUIMICA.get()));
        assertEquals(1, contar(ModItems.PENA_ESCRIBA.get()));
    }

    @Test
    void quebrarAMesaDerrubaSeuConteudo() {
        MesaDecifracaoMenu menu = abrir();
        List<ItemStack> f = fragmentos(MINEIRO, SORTE, MINEIRO, MINEIRO);
        // With only two fragments no operation runs, so every input is still on the table when it
        // breaks.
        porComShift(menu, f.get(0), f.get(1), tinta(5), pena());

        mundo.jogador.gameMode.destroyBlock(MESA);

        assertTrue(mundo.nivel.getBlockState(MESA).isAir());
        List<ItemStack> caidos = mundo.nivel.getEntitiesOfClass(ItemEntity.class, new AABB(MESA).inflate(1))
                .stream().map(ItemEntity::getItem).toList();
        assertTrue(caidos.stream().anyMatch(s -> s.is(ModItems.TINTA_ALQUIMICA.get()) && s.getCount() == 5));
        assertTrue(caidos.stream().anyMatch(s -> s.is(ModItems.PENA_ESCRIBA.get())));
        // The two fragment stacks drop separately, one per slot.
        assertEquals(2, caidos.stream().filter(s -> s.getItem() instanceof FragmentoPergaminhoItem).count());
    }

    @Test
    void operacaoDetectadaConformeAsEntradas() {
        // A quill whose damage equals its max damage counts as spent, and in the cases below that
        // alone blocks reconstruction.
        ItemStack penaGasta = pena();
        penaGasta.set(DataComponents.MAX_DAMAGE, 4);
        penaGasta.set(DataComponents.DAMAGE, 4);
        List<ItemStack> iguais = fragmentos(MINEIRO, MINEIRO, MINEIRO, MINEIRO);
        List<ItemStack> doisPares = fragmentos(MINEIRO, MINEIRO, SORTE, SORTE);
        List<ItemStack> quatro = fragmentos(MINEIRO, SORTE, "nigredo:voo_etereo", "nigredo:colosso");
        ItemStack completo = pergaminho(ModItems.PERGAMINHO_COMPLETO.get(), false);
        ItemStack corrompido = pergaminho(ModItems.PERGAMINHO_CORROMPIDO.get(), false);
        ItemStack decifrado = pergaminho(ModItems.PERGAMINHO_COMPLETO.get(), true);
        ItemStack vazio = ItemStack.EMPTY;

        assertEquals(RECONSTRUINDO, operacao(iguais, vazio, tinta(1), pena()));
        assertEquals(NENHUMA, operacao(iguais, vazio, vazio, pena()));
        assertEquals(NENHUMA, operacao(iguais, vazio, tinta(1), vazio));
        assertEquals(NENHUMA, operacao(iguais, vazio, tinta(1), penaGasta));
        // Three fragments or two pairs of formulas give no operation, while four all-different
        // formulas still reconstruct.
        assertEquals(NENHUMA, operacao(iguais.subList(0, 3), vazio, tinta(1), pena()));
        assertEquals(NENHUMA, operacao(doisPares, vazio, tinta(1), pena()));
        assertEquals(RECONSTRUINDO, operacao(quatro, vazio, tinta(1), pena()));
        // A lone scroll deciphers normally or as corrupted depending on its item, but an already
        // deciphered scroll, missing ink, or a fragment beside the scroll gives nothing.
        assertEquals(DECIFRANDO, operacao(List.of(), completo, tinta(1), pena()));
        assertEquals(DECIFRANDO_CORROMPIDO, operacao(List.of(), corrompido, tinta(1), pena()));
        assertEquals(NENHUMA, operacao(List.of(), decifrado, tinta(1), pena()));
        assertEquals(NENHUMA, operacao(List.of(), completo, vazio, pena()));
        assertEquals(NENHUMA, operacao(iguais.subList(0, 1), completo, tinta(1), pena()));
    }

    @Test
    void reconstrucaoLegitimaSorteiaCorrupcaoOuCompensacaoEGastaAPena() {
        List<MesaDecifracaoBlockEntity> comAdversa = new ArrayList<>();
        List<MesaDecifracaoBlockEntity> semAdversa = new ArrayList<>();
        // Eight tables per group tick together, giving the random outcome eight rolls per group;
        // the checks after the loop need both outcomes to appear in each group.
        for (int i = 0; i < 8; i++) {
            ItemStack pena = pena();
            // With max damage 2 and damage 1, one more use reaches the maximum, so the quill
            // breaks at the end of this reconstruction.
            pena.set(DataComponents.MAX_DAMAGE, 2);
            pena.set(DataComponents.DAMAGE, 1);
            comAdversa.add(montar(fragmentos(MINEIRO, MINEIRO, MINEIRO, MINEIRO), ItemStack.EMPTY, tinta(1), pena));
            semAdversa.add(montar(fragmentos(SORTE, SORTE, SORTE, SORTE), ItemStack.EMPTY, tinta(1), pena()));
        }
        mundo.ticks(MesaDecifracaoBlockEntity.TEMPO_RECONSTRUCAO);

        Set<Item> saidasComAdversa = new HashSet<>();
        for (MesaDecifracaoBlockEntity be : comAdversa) {
            ItemStack r = be.getItem(RESULTADO);
            assertEquals(MINEIRO, PergaminhoAlquimicoItem.getFormulaId(r));
            saidasComAdversa.add(r.getItem());
            // a pena com durabilidade quebra no último uso
            assertTrue(be.getItem(PENA).isEmpty());
        }
        // Every MINEIRO table keeps its formula, and the set must hold both complete and corrupted
        // scrolls.
        assertEquals(Set.of(ModItems.PERGAMINHO_COMPLETO.get(), ModItems.PERGAMINHO_CORROMPIDO.get()), saidasComAdversa);

        Set<Boolean> compensou = new HashSet<>();
        for (MesaDecifracaoBlockEntity be : semAdversa) {
            ItemStack r = be.getItem(RESULTADO);
            // Without an adverse variant the roll gives either a complete SORTE scroll or a
            // compensation fragment of another formula, marked by a forced glint.
            boolean fragmento = r.getItem() instanceof FragmentoPergaminhoItem;
            compensou.add(fragmento);
            if (fragmento) {
                assertTrue(FragmentoPergaminhoItem.hasValidData(r));
                assertNotEquals(SORTE, FragmentoPergaminhoItem.getFormulaId(r));
                assertEquals(Boolean.TRUE, r.get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
            } else {
                assertTrue(r.is(ModItems.PERGAMINHO_COMPLETO.get()));
                assertEquals(SORTE, PergaminhoAlquimicoItem.getFormulaId(r));
            }
        }
        assertEquals(Set.of(true, false), compensou);
    }

    @Test
    void compensacaoDaMisturaSemVarianteAdversaSaiDoNivelMaisAltoDosFragmentos() {
        List<ItemStack> f = fragmentos("nigredo:voo_etereo", MINEIRO, SORTE, "nigredo:colosso");
        // Fill order, not slot index, decides which fragment counts as first: slot 2 is set before
        // the others.
        MesaDecifracaoBlockEntity be = novaMesa();
        // a sorte, sem variante adversa, entra primeiro embora fique no terceiro slot
        be.setItem(2, f.get(2));
        be.setItem(0, f.get(0));
        be.setItem(1, f.get(1));
        be.setItem(3, f.get(3));
        be.setItem(TINTA, tinta(1));
        be.setItem(PENA, pena());

        mundo.ticks(MesaDecifracaoBlockEntity.TEMPO_RECONSTRUCAO);

        ItemStack r = be.getItem(RESULTADO);
        assertInstanceOf(FragmentoPergaminhoItem.class, r.getItem());
        assertTrue(FragmentoPergaminhoItem.hasValidData(r));
        // The expected tier is RARO, which the test name ties to the highest tier among the four
        // fragments' formulas.
        assertEquals(FormulaCatalog.Nivel.RARO, FormulaCatalog.nivel(FragmentoPergaminhoItem.getFormulaId(r)));
    }

    @Test
    void pergaminhoCorrompidoEnsinaAVarianteCorrompidaSoUmaVez() {
        MesaDecifracaoMenu menu = abrir();
        MesaDecifracaoBlockEntity be = mesa(MESA);
        // Runs the same corrupted scroll twice: the first take registers the corrupted variant and
        // the second finds it already known.
        for (int vez = 0; vez < 2; vez++) {
            porComShift(menu, pergaminho(ModItems.PERGAMINHO_CORROMPIDO.get(), false), tinta(1), pena());
            // TEMPO_CORROMPIDO is a separate duration from TEMPO_DECIFRACAO and is pinned to the
            // tick here as well.
            mundo.ticks(MesaDecifracaoBlockEntity.TEMPO_CORROMPIDO - 1);
            assertTrue(be.getItem(RESULTADO).isEmpty());
            mundo.ticks(1);
            // A quick-move out of the result slot also counts as taking it and registers the
            // variant.
            menu.clicked(RESULTADO, 0, ClickType.QUICK_MOVE, mundo.jogador);
        }

        assertTrue(ConhecimentoAlquimico.conhece(mundo.jogador, MINEIRO, Variante.CORROMPIDA));
        // A corrupted scroll teaches only the CORROMPIDA variant, so NORMAL stays unknown.
        assertFalse(ConhecimentoAlquimico.conhece(mundo.jogador, MINEIRO, Variante.NORMAL));
        // The last message comes from the second take and reports the formula as already
        // registered.
        assertEquals("message.nigredo.formula_ja_registrada[formula.nigredo.mineiro.name]",
                mundo.jogador.lastClientMessage.getString());
        // Both corrupted scrolls end up in the inventory, so deciphering does not consume the
        // scroll.
        assertEquals(2, contar(ModItems.PERGAMINHO_CORROMPIDO.get()));
    }

    /**
     * The cast assumes the empty-hand click opened a MesaDecifracaoMenu on the server player.
     */
    private MesaDecifracaoMenu abrir() {
        mundo.colocar(MESA, ModBlocks.MESA_DECIFRACAO.get());
        mundo.clicar(MESA, ItemStack.EMPTY);
        return (MesaDecifracaoMenu) mundo.jogador.containerMenu;
    }

    /** Põe cada item no inventário e o manda à mesa com shift-clique. */
    private void porComShift(MesaDecifracaoMenu menu, ItemStack... itens) {
        // Relies on menu slot 8 being backed by inventory slot 9; each item overwrites slot 9, so
        // anything a quick-move could not place is lost to the next item and only the last
        // leftover stays.
        for (ItemStack item : itens) {
            mundo.jogador.getInventory().setItem(9, item);
            menu.clicked(8, 0, ClickType.QUICK_MOVE, mundo.jogador);
        }
    }

    private MesaDecifracaoBlockEntity novaMesa() {
        // Every extra table sits at z -4, so tests with many tables never reuse MESA.
        BlockPos pos = new BlockPos(proximaMesa, 1, -4);
        proximaMesa += 2;
        mundo.colocar(pos, ModBlocks.MESA_DECIFRACAO.get());
        return mesa(pos);
    }

    /**
     * Writes slots directly, bypassing the menu, and copies every stack so callers can reuse
     * theirs across tables; a shorter fragment list leaves the later fragment slots empty.
     */
    private MesaDecifracaoBlockEntity montar(List<ItemStack> fragmentos, ItemStack pergaminho, ItemStack tinta, ItemStack pena) {
        MesaDecifracaoBlockEntity be = novaMesa();
        for (int slot = 0; slot < fragmentos.size(); slot++) {
            be.setItem(slot, fragmentos.get(slot).copy());
        }
        be.setItem(PERGAMINHO_ENTRADA, pergaminho.copy());
        be.setItem(TINTA, tinta.copy());
        be.setItem(PENA, pena.copy());
        return be;
    }

    private MesaDecifracaoBlockEntity.Operacao operacao(List<ItemStack> fragmentos, ItemStack pergaminho,
                                                        ItemStack tinta, ItemStack pena) {
        MesaDecifracaoBlockEntity be = montar(fragmentos, pergaminho, tinta, pena);
        // One tick lets the new table detect its operation, which is read before any work can
        // finish.
        mundo.ticks(1);
        return be.getOperacao();
    }

    private MesaDecifracaoBlockEntity mesa(BlockPos pos) {
        return (MesaDecifracaoBlockEntity) mundo.nivel.getBlockEntity(pos);
    }

    /**
     * Sums the item's count over every inventory slot, so split stacks count together.
     */
    private int contar(Item item) {
        int total = 0;
        for (int i = 0; i < mundo.jogador.getInventory().getContainerSize(); i++) {
            ItemStack s = mundo.jogador.getInventory().getItem(i);
            total += s.is(item) ? s.getCount() : 0;
        }
        return total;
    }

    /** Os quatro cantos, na ordem dos slots, com as fórmulas dadas. */
    private static List<ItemStack> fragmentos(String se, String sd, String ie, String id) {
        // Slot order 0 to 3 matches each fragment's index, as the first test asserts.
        return List.of(
                FragmentoPergaminhoItem.criar(ModItems.FRAGMENTO_PERGAMINHO_SUPERIOR_ESQUERDO.get(), se),
                FragmentoPergaminhoItem.criar(ModItems.FRAGMENTO_PERGAMINHO_SUPERIOR_DIREITO.get(), sd),
                FragmentoPergaminhoItem.criar(ModItems.FRAGMENTO_PERGAMINHO_INFERIOR_ESQUERDO.get(), ie),
                FragmentoPergaminhoItem.criar(ModItems.FRAGMENTO_PERGAMINHO_INFERIOR_DIREITO.get(), id));
    }

    private static ItemStack pergaminho(Item item, boolean decifrado) {
        // Every scroll made here carries the MINEIRO formula.
        return PergaminhoAlquimicoItem.criar(item, MINEIRO, decifrado);
    }

    private static ItemStack tinta(int n) {
        return new ItemStack(ModItems.TINTA_ALQUIMICA.get(), n);
    }

    private static ItemStack pena() {
        return new ItemStack(ModItems.PENA_ESCRIBA.get());
    }
}
