package br.felipe.nigredo.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.felipe.nigredo.Mundo;
import br.felipe.nigredo.client.FortificacaoScreen;
import br.felipe.nigredo.menu.BancadaFortificacaoMenu;
import br.felipe.nigredo.registry.ModBlocks;
import br.felipe.nigredo.registry.ModItems;

import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class BancadaFortificacaoTest {
    private static final BlockPos POS = new BlockPos(0, 1, 0);
    /**
     * Menu slots 0-2 are the inputs, 3 the result, 4-30 the main inventory and 31-39 the hotbar,
     * so player slot 0 is menu slot 31.
     */
    private static final int HOTBAR_0 = 31;

    /**
     * JUnit makes a new instance per test method, so each test gets a new world.
     */
    private final Mundo mundo = new Mundo();

    @Test
    void abreMenuETelaComOsSlotsOndeATelaOsDesenha() {
        assertInstanceOf(BancadaFortificacaoMenu.class, abrir());
        FortificacaoScreen tela = assertInstanceOf(FortificacaoScreen.class, Minecraft.getInstance().screen);
        assertSame(mundo.jogadorCliente.containerMenu, tela.getMenu());

        // o servidor sincroniza o conteúdo; o mouse nos cantos de cada caixa desenhada mostra o item daquele slot
        List<ItemStack> itens = List.of(Mundo.item("minecraft:sugar"), Mundo.item("minecraft:coal"),
                Mundo.item("minecraft:kelp"), Mundo.item("minecraft:glass_bottle"));
        // Top-left corners, relative to the image, of the three input boxes and the result box, in
        // slot order.
        int[][] caixas = {{18, 42}, {18, 72}, {18, 102}, {166, 72}};
        // The 230 by 224 image is centred on the screen.
        int esquerda = (tela.width - 230) / 2;
        int topo = (tela.height - 224) / 2;
        for (int i = 0; i < 4; i++) {
            tela.getMenu().slots.get(i).set(itens.get(i).copy());
            // 0 and 15 are the first and last pixel of a 16-pixel box, so both corners must land
            // on the slot.
            for (int canto : new int[] {0, 15}) {
                GuiGraphics g = new GuiGraphics();
                tela.render(g, esquerda + caixas[i][0] + canto, topo + caixas[i][1] + canto, 0);
                assertEquals(itens.get(i).getHoverName().getString(), g.tooltips.get(0).get(0));
                assertTrue(g.drawn.contains("Bancada de Fortificação"));
            }
        }
        // inventário do jogador abaixo do rótulo do inventário (y 132) e dentro da imagem
        assertTrue(tela.getMenu().slots.subList(4, 40).stream().allMatch(s -> s.y > 132 + 8 && s.y + 16 <= 224));
    }

    @Test
    void fortificaDuasPocoesIguaisComCarvao() {
        BancadaFortificacaoMenu menu = abrir();
        ItemStack pocao = pocao(Items.POTION, MobEffects.DAMAGE_BOOST, 3600, 0);

        // o resultado só se tira: uma poção carregada não entra nele
        menu.setCarried(pocao.copy());
        // Clicking the result slot while carrying a potion must leave it empty.
        menu.clicked(3, 0, ClickType.PICKUP, mundo.jogador);
        assertTrue(menu.slots.get(3).getItem().isEmpty());
        menu.setCarried(ItemStack.EMPTY);

        ItemStack saida = processar(menu, pocao, pocao, Mundo.item("minecraft:coal")).copy();
        // The three inputs are used up once the result appears.
        assertTrue(menu.slots.subList(0, 3).stream().noneMatch(s -> s.hasItem()));

        // Shift-click on the result moves it into player inventory slots 0-35.
        menu.clicked(3, 0, ClickType.QUICK_MOVE, mundo.jogador);
        assertTrue(menu.slots.get(3).getItem().isEmpty());
        assertTrue(IntStream.range(0, 36).anyMatch(
                i -> ItemStack.isSameItemSameComponents(saida, mundo.jogador.getInventory().getItem(i))));
        // Fortifying raises the amplifier by one and scales duration by 0.65: 3600 × 0.65 = 2340.
        assertEfeito(saida, MobEffects.DAMAGE_BOOST, 2340, 1);
        assertEquals("Fortificada - " + pocao.getHoverName().getString(), saida.getHoverName().getString());
        assertTrue(saida.hasFoil());

        // um funil empilha o carvão na entrada: só um é gasto
        BancadaFortificacaoBlockEntity bancada = (BancadaFortificacaoBlockEntity) mundo.nivel.getBlockEntity(POS);
        // Five coal straight into the fuel slot, as a hopper would put them.
        bancada.setItem(2, new ItemStack(Items.COAL, 5));
        // Two shift-clicked potions fill the two potion inputs; the coal already there completes
        // the set.
        for (int i = 0; i < 2; i++) {
            mundo.jogador.getInventory().setItem(0, pocao.copy());
            menu.clicked(HOTBAR_0, 0, ClickType.QUICK_MOVE, mundo.jogador);
        }
        assertTrue(menu.slots.get(3).hasItem());
        // 5 - 1 = 4: one coal per fortification.
        assertEquals(4, bancada.getItem(2).getCount());
    }

    @Test
    void diluiPocaoForteEmDuasMaisFracas() {
        BancadaFortificacaoMenu menu = abrir();
        ItemStack forte = pocao(Items.POTION, MobEffects.DAMAGE_BOOST, 1800, 1);

        ItemStack saida = processar(menu, forte, Mundo.item("minecraft:glass_bottle"), Mundo.item("minecraft:sugar")).copy();
        // PICKUP on the result moves it to the cursor and empties the slot.
        menu.clicked(3, 0, ClickType.PICKUP, mundo.jogador);
        assertTrue(ItemStack.isSameItemSameComponents(saida, menu.getCarried()));
        assertTrue(menu.slots.get(3).getItem().isEmpty());

        List<ItemStack> soltos = soltos();
        // The second diluted potion is dropped near the bench, not put in a slot.
        assertEquals(1, soltos.size());
        for (ItemStack fraca : List.of(saida, soltos.get(0))) {
            assertEquals(Items.POTION, fraca.getItem());
            // Dilution lowers the amplifier by one and scales duration by 1.85: 1800 × 1.85 =
            // 3330.
            assertEfeito(fraca, MobEffects.DAMAGE_BOOST, 3330, 0);
            assertEquals("Diluída - " + forte.getHoverName().getString(), fraca.getHoverName().getString());
        }
    }

    @Test
    void recusaCombinacaoInvalidaEGuardaAsEntradas() {
        BancadaFortificacaoMenu menu = abrir();
        ItemStack forca = pocao(Items.POTION, MobEffects.DAMAGE_BOOST, 3600, 0);
        ItemStack salto = pocao(Items.POTION, MobEffects.JUMP, 3600, 0);

        // Strength and Jump Boost cannot be fortified together; the result stays empty.
        assertTrue(processar(menu, forca, salto, Mundo.item("minecraft:coal")).isEmpty());
        assertTrue(menu.slots.subList(0, 3).stream().allMatch(s -> s.hasItem()));

        // nada foi engolido: quebrar a bancada devolve as três entradas
        mundo.jogador.gameMode.destroyBlock(POS);
        List<ItemStack> soltos = soltos();
        assertTrue(soltos.stream().anyMatch(s -> ItemStack.isSameItemSameComponents(s, forca)));
        assertTrue(soltos.stream().anyMatch(s -> ItemStack.isSameItemSameComponents(s, salto)));
        assertTrue(soltos.stream().anyMatch(s -> s.is(Items.COAL)));
    }

    @Test
    void fortificaSoComDuasPocoesIguaisEUmCombustivelEmQualquerOrdem() {
        BancadaFortificacaoMenu menu = abrir();
        ItemStack p = pocao(Items.POTION, MobEffects.DAMAGE_BOOST, 3600, 0);
        // 20 ticks longer than p; the check below shows 21 is too far apart.
        ItemStack quase = pocao(Items.POTION, MobEffects.DAMAGE_BOOST, 3620, 0);

        // Inputs may come in any order. 2340 is 3600 × 0.65, not 3620 × 0.65 = 2353.
        assertEfeito(processar(menu, Mundo.item("minecraft:blaze_powder"), p, quase), MobEffects.DAMAGE_BOOST, 2340, 1);
        assertEfeito(processar(menu, p, Mundo.item("minecraft:soul_soil"), p), MobEffects.DAMAGE_BOOST, 2340, 1);
        assertEfeito(processar(menu, p, p, Mundo.item("minecraft:magma_cream")), MobEffects.DAMAGE_BOOST, 2340, 1);

        // Refused: durations 21 ticks apart, different amplifiers, a splash potion with a
        // drinkable one, or sugar as fuel.
        assertTrue(processar(menu, p, pocao(Items.POTION, MobEffects.DAMAGE_BOOST, 3621, 0), Mundo.item("minecraft:coal")).isEmpty());
        assertTrue(processar(menu, p, pocao(Items.POTION, MobEffects.DAMAGE_BOOST, 3600, 1), Mundo.item("minecraft:coal")).isEmpty());
        assertTrue(processar(menu, p, pocao(Items.SPLASH_POTION, MobEffects.DAMAGE_BOOST, 3600, 0), Mundo.item("minecraft:coal")).isEmpty());
        assertTrue(processar(menu, p, p, Mundo.item("minecraft:sugar")).isEmpty());
    }

    @Test
    void fortificacaoLimitaNivelEmQuatroEDuracaoEmDuzentosTicks() {
        BancadaFortificacaoMenu menu = abrir();
        // Amplifier 4 stays at 4, and the result is 200 ticks rather than 250 × 0.65 = 162.
        ItemStack maxima = pocao(Items.POTION, MobEffects.DAMAGE_BOOST, 250, 4);
        // A 1-tick potion keeps 1 tick while its amplifier still rises to 1.
        ItemStack instantanea = pocao(Items.POTION, MobEffects.DAMAGE_BOOST, 1, 0);
        ItemStack frasco = pocao(ModItems.FRASCO_POCAO.get(), MobEffects.JUMP, 9000, 2);

        assertEfeito(processar(menu, maxima, maxima, Mundo.item("minecraft:coal")), MobEffects.DAMAGE_BOOST, 200, 4);
        assertEfeito(processar(menu, instantanea, instantanea, Mundo.item("minecraft:charcoal")), MobEffects.DAMAGE_BOOST, 1, 1);
        ItemStack forte = processar(menu, frasco, frasco, Mundo.item("minecraft:soul_sand"));
        assertEquals(ModItems.FRASCO_POCAO.get(), forte.getItem());
        // 9000 × 0.65 = 5850, amplifier 2 to 3, and the FRASCO_POCAO item is kept.
        assertEfeito(forte, MobEffects.JUMP, 5850, 3);
    }

    @Test
    void diluiSoComORecipienteVazioCorrespondente() {
        BancadaFortificacaoMenu menu = abrir();
        Item volatil = ModItems.AMPOLA_VOLATIL.get();

        // Here the potion comes last; input order does not matter.
        ItemStack arremesso = processar(menu, Mundo.item("minecraft:kelp"), new ItemStack(volatil),
                pocao(Items.SPLASH_POTION, MobEffects.JUMP, 1000, 1));
        // 1000 × 1.85 = 1850, amplifier 1 to 0; the dropped twin is a splash potion too.
        assertEfeito(arremesso, MobEffects.JUMP, 1850, 0);
        assertEquals(Items.SPLASH_POTION, soltos().get(0).getItem());
        assertEquals(Items.LINGERING_POTION, processar(menu, pocao(Items.LINGERING_POTION, MobEffects.JUMP, 1000, 1),
                new ItemStack(ModItems.AMPOLA_NEBULOSA.get()), Mundo.item("minecraft:sugar")).getItem());
        assertEquals(ModItems.FRASCO_POCAO.get(), processar(menu, pocao(ModItems.FRASCO_POCAO.get(), MobEffects.JUMP, 1000, 1),
                new ItemStack(ModItems.FRASCO_VAZIO.get()), Mundo.item("minecraft:sugar")).getItem());

        // Each empty container matches one potion kind: AMPOLA_VOLATIL with splash,
        // AMPOLA_NEBULOSA with lingering, FRASCO_VAZIO with FRASCO_POCAO, glass bottle with plain
        // potion.
        assertTrue(processar(menu, pocao(Items.POTION, MobEffects.JUMP, 1000, 1), new ItemStack(volatil),
                Mundo.item("minecraft:sugar")).isEmpty());
        assertTrue(processar(menu, pocao(Items.SPLASH_POTION, MobEffects.JUMP, 1000, 1),
                Mundo.item("minecraft:glass_bottle"), Mundo.item("minecraft:sugar")).isEmpty());
    }

    @Test
    void diluicaoRecusaNivelUmLimitaDuracaoEDevolveOBalde() {
        BancadaFortificacaoMenu menu = abrir();

        // Amplifier 0 cannot go lower, so dilution is refused and nothing is dropped.
        assertTrue(processar(menu, pocao(Items.POTION, MobEffects.JUMP, 1000, 0), Mundo.item("minecraft:glass_bottle"),
                Mundo.item("minecraft:sugar")).isEmpty());
        assertTrue(soltos().isEmpty());

        // A water bucket also works as the diluent.
        ItemStack longa = processar(menu, pocao(Items.POTION, MobEffects.JUMP, 20000, 3), Mundo.item("minecraft:glass_bottle"),
                Mundo.item("minecraft:water_bucket"));
        // 20000 × 1.85 = 37000, capped at 24000; amplifier 3 to 2.
        assertEfeito(longa, MobEffects.JUMP, 24000, 2);
        List<ItemStack> soltos = soltos();
        // The second potion plus the emptied bucket.
        assertEquals(2, soltos.size());
        assertTrue(soltos.stream().anyMatch(s -> s.is(Items.BUCKET)));
    }

    private BancadaFortificacaoMenu abrir() {
        mundo.colocar(POS, ModBlocks.BANCADA_FORTIFICACAO.get());
        // An empty-hand right-click opens the menu.
        mundo.clicar(POS, ItemStack.EMPTY);
        return (BancadaFortificacaoMenu) mundo.jogador.containerMenu;
    }

    /** Esvazia a bancada e passa as entradas do inventário com shift-clique; devolve o resultado. */
    private ItemStack processar(BancadaFortificacaoMenu menu, ItemStack... entradas) {
        ((BancadaFortificacaoBlockEntity) mundo.nivel.getBlockEntity(POS)).clearContent();
        // Clearing the bench first keeps earlier inputs and results out; each input goes through
        // hotbar slot 0 so the shift-click picks its slot.
        for (ItemStack entrada : entradas) {
            mundo.jogador.getInventory().setItem(0, entrada.copy());
            menu.clicked(HOTBAR_0, 0, ClickType.QUICK_MOVE, mundo.jogador);
        }
        // This is the live slot stack; callers copy it before the menu changes it.
        return menu.slots.get(3).getItem();
    }

    /** Os itens soltos no chão perto da bancada, recolhidos. */
    private List<ItemStack> soltos() {
        // Items within one block of the bench; discarding them keeps a later call from counting
        // them again.
        List<ItemEntity> entidades = mundo.nivel.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(1));
        entidades.forEach(ItemEntity::discard);
        return entidades.stream().map(ItemEntity::getItem).toList();
    }

    private static ItemStack pocao(Item item, Holder<MobEffect> efeito, int duracao, int nivel) {
        ItemStack pocao = new ItemStack(item);
        pocao.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.empty(),
                List.of(new MobEffectInstance(efeito, duracao, nivel))));
        return pocao;
    }

    private static void assertEfeito(ItemStack pocao, Holder<MobEffect> efeito, int duracao, int nivel) {
        // Only the first effect is checked.
        MobEffectInstance e = pocao.get(DataComponents.POTION_CONTENTS).getAllEffects().iterator().next();
        assertSame(efeito, e.getEffect());
        assertEquals(duracao, e.getDuration());
        assertEquals(nivel, e.getAmplifier());
    }
}
