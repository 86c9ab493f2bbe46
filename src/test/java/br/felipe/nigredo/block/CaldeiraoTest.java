package br.felipe.nigredo.block;

import static br.felipe.nigredo.block.CaldeiraoNigredoBlock.DOSES;
import static br.felipe.nigredo.block.CaldeiraoNigredoBlock.FERVENDO;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.felipe.nigredo.Mundo;
import br.felipe.nigredo.block.CaldeiraoNigredoBlockEntity.ModoCalor;
import br.felipe.nigredo.registry.ModBlocks;
import br.felipe.nigredo.registry.ModItems;
import br.felipe.nigredo.risco.RiscoCaldeiraoData.Estado;
import br.felipe.nigredo.risco.RiscoFormulaCatalog;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/**
 * World-level cauldron tests, sharing static helpers with other tests in the package. The helpers
 * place a heat source under a cauldron, fill it by clicking with a water bucket, and let it start
 * boiling. They then drop items into it 20 ticks apart and run the brew until it is ready. Each
 * test builds its own Mundo. Results are read from block state properties, the block entity, the
 * player's inventory or the player's last message.
 */
public class CaldeiraoTest {
    /**
     * The cauldron is at y 1 so the heat source goes directly below at y 0.
     */
    public static final BlockPos POS = new BlockPos(0, 1, 0);
    /**
     * Three ingredients followed by the diamond catalyst, in the order jogar drops them.
     */
    public static final String[] MINEIRO = {"minecraft:iron_ingot", "minecraft:quartz", "minecraft:sugar", "minecraft:diamond"};

    /**
     * A lit campfire, or a lit soul campfire when alma is true.
     */
    public static BlockState fogueira(boolean alma) {
        return (alma ? Blocks.SOUL_CAMPFIRE : Blocks.CAMPFIRE).defaultBlockState().setValue(CampfireBlock.LIT, true);
    }

    /** Calor embaixo, caldeirão em cima, enchido com balde d'água e já fervendo. */
    public static CaldeiraoNigredoBlockEntity fervendo(Mundo m, BlockPos pos, BlockState calor) {
        // The heat goes down before the cauldron, then water is added, and 20 ticks pass for it to
        // start boiling.
        m.colocar(pos.below(), calor);
        m.colocar(pos, ModBlocks.CALDEIRAO_NIGREDO.get());
        m.clicar(pos, Mundo.item("minecraft:water_bucket"));
        m.ticks(20);
        return (CaldeiraoNigredoBlockEntity) m.nivel.getBlockEntity(pos);
    }

    /** Joga os itens na boca do caldeirão, um a cada 20 ticks. */
    public static void jogar(Mundo m, BlockPos pos, String... itens) {
        // Each item gets 20 ticks before the next drop.
        for (String id : itens) {
            m.jogar(pos, Mundo.item(id));
            m.ticks(20);
        }
    }

    static CaldeiraoNigredoBlockEntity mineiroPronto(Mundo m, BlockPos pos) {
        CaldeiraoNigredoBlockEntity be = fervendo(m, pos, fogueira(false));
        jogar(m, pos, MINEIRO);
        // Runs exactly the remaining brew time, then requires the PRONTA state.
        m.ticks(be.getRiscoData().tempoRestanteTicks());
        assertEquals(Estado.PRONTA, be.getRiscoData().estado());
        return be;
    }

    static ItemStack naMochila(Mundo m, Item item) {
        // Returns the first matching stack in the main inventory, or EMPTY if none.
        return m.jogador.getInventory().items.stream().filter(s -> s.is(item)).findFirst().orElse(ItemStack.EMPTY);
    }

    private static String mensagem(Mundo m) {
        return m.jogador.lastClientMessage.getString();
    }

    /**
     * A water bucket sets three doses and leaves an empty bucket; an empty hand reports the
     * clean-water message with 3. An empty bucket takes all the water back. Sneaking with an empty
     * hand discards the contents.
     */
    @Test
    void encheEsvaziaDescartaEInspeciona() {
        Mundo m = new Mundo();
        m.colocar(POS, ModBlocks.CALDEIRAO_NIGREDO.get());
        m.clicar(POS, Mundo.item("minecraft:water_bucket"));
        assertEquals(3, m.nivel.getBlockState(POS).getValue(DOSES));
        assertTrue(m.naMao().is(Items.BUCKET));

        m.clicar(POS, ItemStack.EMPTY);
        assertEquals("msg.nigredo.agua_limpa[3]", mensagem(m));

        m.clicar(POS, Mundo.item("minecraft:bucket"));
        assertEquals(0, m.nivel.getBlockState(POS).getValue(DOSES));
        assertTrue(m.naMao().is(Items.WATER_BUCKET));

        m.clicar(POS, Mundo.item("minecraft:water_bucket"));
        m.jogador.setShiftKeyDown(true);
        m.clicar(POS, ItemStack.EMPTY);
        assertEquals(0, m.nivel.getBlockState(POS).getValue(DOSES));
    }

    @Test
    void cadaFonteDeCalorDaSeuModoEFerve() {
        // Each heat block gives its mode: an unlit campfire none, fire and a campfire hot, soul
        // fire and a soul campfire cold, lava and magma lava.
        Mundo m = new Mundo();
        CaldeiraoNigredoBlockEntity be = fervendo(m, POS, fogueira(false));
        aquecer(m, be, Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, false), ModoCalor.NENHUM);
        aquecer(m, be, Blocks.FIRE.defaultBlockState(), ModoCalor.QUENTE);
        aquecer(m, be, Blocks.SOUL_FIRE.defaultBlockState(), ModoCalor.FRIO);
        aquecer(m, be, fogueira(true), ModoCalor.FRIO);
        aquecer(m, be, fogueira(false), ModoCalor.QUENTE);
        aquecer(m, be, Blocks.LAVA.defaultBlockState(), ModoCalor.LAVA);
        aquecer(m, be, Blocks.MAGMA_BLOCK.defaultBlockState(), ModoCalor.LAVA);

        // a Base Alquímica acende apagada; cada clique passa para a chama seguinte, agachado volta
        aquecer(m, be, ModBlocks.BASE_ALQUIMICA.get().defaultBlockState(), ModoCalor.NENHUM);
        // The base starts unlit, and each click moves it to the next mode: QUENTE, then LAVA, then
        // FRIO; a sneaking click steps back from FRIO to LAVA.
        for (ModoCalor esperado : List.of(ModoCalor.QUENTE, ModoCalor.LAVA, ModoCalor.FRIO)) {
            m.clicar(POS.below(), ItemStack.EMPTY);
            aquecer(m, be, m.nivel.getBlockState(POS.below()), esperado);
        }
        m.jogador.setShiftKeyDown(true);
        m.clicar(POS.below(), ItemStack.EMPTY);
        aquecer(m, be, m.nivel.getBlockState(POS.below()), ModoCalor.LAVA);
    }

    /**
     * Swaps the block below and waits 10 ticks. The cauldron must report the expected mode and
     * boil exactly when the mode is not NENHUM; the block state text labels any failure.
     */
    private static void aquecer(Mundo m, CaldeiraoNigredoBlockEntity be, BlockState abaixo, ModoCalor esperado) {
        m.colocar(POS.below(), abaixo);
        m.ticks(10);
        assertEquals(esperado, be.getCalor(), abaixo.toString());
        assertEquals(esperado != ModoCalor.NENHUM, m.nivel.getBlockState(POS).getValue(FERVENDO), abaixo.toString());
    }

    @Test
    void itensJogadosViramIngredienteOuCatalisadorETingemOCaldo() {
        // The first petal dyes the broth with its own color at full alpha.
        Mundo m = new Mundo();
        CaldeiraoNigredoBlockEntity be = fervendo(m, POS, fogueira(false));
        jogar(m, POS, "nigredo:petala_brasa");
        assertEquals(0xFFE07B1F, be.getCor());
        // The diamond becomes the catalyst, not an ingredient. The final color is the per-channel
        // average rounded down: (0xE0+0xBF)/2 = 207.5 gives 0xCF, and likewise 0xB1 and 0x7F.
        jogar(m, POS, "minecraft:diamond", "nigredo:polen_etereo");
        assertEquals(List.of(ResourceLocation.parse("nigredo:petala_brasa"), ResourceLocation.parse("nigredo:polen_etereo")),
                be.getIngredientes());
        assertEquals(ResourceLocation.parse("minecraft:diamond"), be.getCatalisador());
        // chama (E07B1F) e éter (BFE8E0) em partes iguais
        assertEquals(0xFFCFB17F, be.getCor());
    }

    @Test
    void mineiroAguardaCatalisadorPreparaEFicaPronto() {
        // Three ingredients wait for the catalyst; the diamond starts brewing with the catalog's
        // total time. One tick short of that it is still PREPARANDO, and the last tick makes it
        // PRONTA.
        Mundo m = new Mundo();
        CaldeiraoNigredoBlockEntity be = fervendo(m, POS, fogueira(false));
        jogar(m, POS, "minecraft:iron_ingot", "minecraft:quartz", "minecraft:sugar");
        assertEquals(Estado.AGUARDANDO_CATALISADOR, be.getRiscoData().estado());

        jogar(m, POS, "minecraft:diamond");
        assertEquals(Estado.PREPARANDO, be.getRiscoData().estado());
        assertEquals("item.nigredo.pocao_mineiro", be.getRiscoData().resultadoNome());
        assertEquals(RiscoFormulaCatalog.perfis().get("item.nigredo.pocao_mineiro").tempoTicks(), be.getRiscoData().preparoTotal());
        m.ticks(be.getRiscoData().tempoRestanteTicks() - 1);
        assertEquals(Estado.PREPARANDO, be.getRiscoData().estado());
        m.ticks(1);
        assertEquals(Estado.PRONTA, be.getRiscoData().estado());
    }

    @Test
    void extraiUmaDosePorRecipiente() {
        // The first cauldron is used for bottle, flask and volatile vial; the second one, also
        // ready, for the nebulous vial and arrows.
        Mundo m = new Mundo();
        BlockPos outro = POS.offset(3, 0, 0);
        CaldeiraoNigredoBlockEntity be = mineiroPronto(m, POS);
        mineiroPronto(m, outro);

        // A glass bottle takes one dose (3 to 2) and gives a named potion with the recipe's color
        // and Haste for 3600 ticks.
        m.clicar(POS, Mundo.item("minecraft:glass_bottle"));
        ItemStack pocao = naMochila(m, Items.POTION);
        assertEquals("item.nigredo.pocao_mineiro", pocao.get(DataComponents.ITEM_NAME).getString());
        PotionContents conteudo = pocao.get(DataComponents.POTION_CONTENTS);
        assertEquals(0xD9A64A, conteudo.getColor());
        assertEquals(List.of(new MobEffectInstance(MobEffects.DIG_SPEED, 3600, 1)), conteudo.customEffects());
        assertEquals(2, m.nivel.getBlockState(POS).getValue(DOSES));

        // The flask gets the same effect with a shorter duration, 2700 ticks, three quarters of
        // the bottle's.
        m.clicar(POS, Mundo.item("nigredo:frasco_vazio"));
        ItemStack frasco = naMochila(m, ModItems.FRASCO_POCAO.get());
        assertEquals(List.of(new MobEffectInstance(MobEffects.DIG_SPEED, 2700, 1)),
                frasco.get(DataComponents.POTION_CONTENTS).customEffects());

        // The volatile vial makes a splash potion and takes the last dose, after which the
        // cauldron stops boiling and holds no mixture.
        m.clicar(POS, Mundo.item("nigredo:ampola_volatil"));
        assertTrue(naMochila(m, Items.SPLASH_POTION).get(DataComponents.POTION_CONTENTS).hasEffects());
        assertEquals(0, m.nivel.getBlockState(POS).getValue(DOSES));
        assertFalse(m.nivel.getBlockState(POS).getValue(FERVENDO));
        assertFalse(be.temMistura());

        // In the second cauldron, the nebulous vial makes a lingering potion (3 to 2). Sixteen
        // arrows become 8 tipped arrows, 8 stay in hand, and one more dose is used (2 to 1).
        m.clicar(outro, Mundo.item("nigredo:ampola_nebulosa"));
        assertTrue(naMochila(m, Items.LINGERING_POTION).get(DataComponents.POTION_CONTENTS).hasEffects());
        m.clicar(outro, Mundo.item("minecraft:arrow", 16));
        ItemStack flechas = naMochila(m, Items.TIPPED_ARROW);
        assertEquals(8, flechas.getCount());
        assertTrue(flechas.get(DataComponents.POTION_CONTENTS).hasEffects());
        assertEquals(8, m.naMao().getCount());
        assertEquals(1, m.nivel.getBlockState(outro).getValue(DOSES));
    }

    @Test
    void anelVazioAbsorveOPrimeiroEfeitoERecusaImpregnadoETierBaixo() {
        // An empty gold ring takes the first effect with a duration of 1 and uses one dose.
        Mundo m = new Mundo();
        mineiroPronto(m, POS);
        m.clicar(POS, Mundo.item("nigredo:anel_azuth_ouro"));
        ItemStack anel = naMochila(m, ModItems.ANEL_AZUTH_OURO.get());
        assertEquals(List.of(new MobEffectInstance(MobEffects.DIG_SPEED, 1, 1)),
                anel.get(DataComponents.POTION_CONTENTS).customEffects());
        assertEquals(2, m.nivel.getBlockState(POS).getValue(DOSES));

        // Clicking with the same, now impregnated ring is refused with a message.
        m.clicar(POS, anel);
        assertEquals("msg.nigredo.anel_azuth_ja_impregnado", mensagem(m));
        // Haste II é classe 2: o anel de cobre (tier 1) não aceita
        m.clicar(POS, Mundo.item("nigredo:anel_azuth_cobre"));
        // The copper ring is refused: it gains no potion contents and the dose count stays at 2.
        assertEquals("msg.nigredo.anel_azuth_tier_baixo", mensagem(m));
        assertEquals(null, m.naMao().get(DataComponents.POTION_CONTENTS));
        assertEquals(2, m.nivel.getBlockState(POS).getValue(DOSES));
    }

    @Test
    void comparadorLeOProgressoDoPreparo() {
        // The comparator reads 0 while the cauldron boils empty and 1 while it waits for the
        // catalyst. During brewing it is sampled every 50 ticks.
        Mundo m = new Mundo();
        CaldeiraoNigredoBlockEntity be = fervendo(m, POS, fogueira(false));
        assertTrue(m.nivel.getBlockState(POS).hasAnalogOutputSignal());
        assertEquals(0, sinal(m));
        jogar(m, POS, "minecraft:iron_ingot", "minecraft:quartz", "minecraft:sugar");
        assertEquals(1, sinal(m));
        jogar(m, POS, "minecraft:diamond");
        List<Integer> sinais = new ArrayList<>();
        while (be.getRiscoData().estado() == Estado.PREPARANDO) {
            m.ticks(50);
            sinais.add(sinal(m));
        }
        // sobe com o preparo, passando pelo estabilizando (10 a 14), até 15 quando pronta
        assertEquals(sinais.stream().sorted().toList(), sinais);
        assertTrue(sinais.get(0) < 5);
        assertTrue(sinais.stream().anyMatch(s -> s >= 10 && s < 15));
        assertEquals(15, sinal(m));
    }

    private static int sinal(Mundo m) {
        return m.nivel.getBlockState(POS).getAnalogOutputSignal(m.nivel, POS);
    }
}
