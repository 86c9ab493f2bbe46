/*
 * Drives the cauldron's risk states in a Mundo test world and reads them back from the block
 * entity's RiscoCaldeiraoData. falhar builds an unstable three-sugar mixture and runs its
 * countdown to one tick short. It then seeds the level random and lets the mixture fail, so each
 * seed selects one failure outcome for the first test to inspect. The other tests walk the
 * catalyst window, a heat change and early extraction, comparing against RiscoCaldeiraoTuning
 * constants so they follow any retuning.
 */
package br.felipe.nigredo.risco;

import static br.felipe.nigredo.block.CaldeiraoTest.POS;
import static br.felipe.nigredo.block.CaldeiraoTest.fervendo;
import static br.felipe.nigredo.block.CaldeiraoTest.fogueira;
import static br.felipe.nigredo.block.CaldeiraoTest.jogar;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.felipe.nigredo.Mundo;
import br.felipe.nigredo.block.CaldeiraoNigredoBlock;
import br.felipe.nigredo.block.CaldeiraoNigredoBlockEntity;
import br.felipe.nigredo.risco.RiscoCaldeiraoData.Estado;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class RiscoCaldeiraoTest {
    /**
     * The cauldron's block box grown by 4 on every side, a 9 by 9 by 9 block search area around
     * POS.
     */
    private static final AABB EM_VOLTA = new AABB(POS).inflate(4);

    /** Três açúcares não são receita: a mistura fica instável e falha no fim da contagem, com a sorte da semente. */
    private static Mundo falhar(long semente) {
        // The glass, grass block and short grass are the blocks the explosion and putrefaction
        // outcomes are expected to change or spare.
        Mundo m = new Mundo();
        m.colocar(POS.offset(2, 0, 0), Blocks.GLASS);
        m.colocar(POS.offset(1, -1, 1), Blocks.GRASS_BLOCK);
        m.colocar(POS.offset(-1, 0, 1), Blocks.SHORT_GRASS);
        CaldeiraoNigredoBlockEntity be = fervendo(m, POS, fogueira(false));
        jogar(m, POS, "minecraft:sugar", "minecraft:sugar", "minecraft:sugar");
        assertEquals(Estado.INSTAVEL, be.getRiscoData().estado());
        // Stops with one tick left so the random can be seeded just before the failing tick;
        // seeding earlier would let draws on the ticks in between change the outcome.
        while (be.getRiscoData().tempoRestanteTicks() > 1) {
            m.ticks(1);
        }
        // The doses are still 3 here, so the emptying checked below comes from the failure itself.
        assertEquals(3, m.nivel.getBlockState(POS).getValue(CaldeiraoNigredoBlock.DOSES));
        m.nivel.getRandom().setSeed(semente);
        m.ticks(1);
        assertEquals(0, m.nivel.getBlockState(POS).getValue(CaldeiraoNigredoBlock.DOSES));
        assertFalse(m.nivel.getBlockState(POS).getValue(CaldeiraoNigredoBlock.FERVENDO));
        assertFalse(be.temMistura());
        assertEquals("msg.nigredo.risco_falha_finalizada", m.jogador.lastClientMessage.getString());
        return m;
    }

    @Test
    void misturaInstavelFalhaComCadaDesfechoEEsvaziaOCaldeirao() {
        // explosão: quebra o vidro (#blocos_frageis_explosao_alquimica), não o resto
        Mundo m = falhar(7920);
        assertTrue(m.nivel.getBlockState(POS.offset(2, 0, 0)).isAir());
        assertTrue(m.nivel.getBlockState(POS.offset(1, -1, 1)).is(Blocks.GRASS_BLOCK));

        // nuvem de necrose: quem chega perto pega a necrose
        m = falhar(1);
        m.jogador.setPos(0.5, 1.0, 1.5);
        m.ticks(5);
        assertTrue(m.jogador.hasEffect(RiscoCaldeiraoEffects.NECROSE_ALQUIMICA));

        m = falhar(2);
        Item corrompido = RiscoCaldeiraoItems.PRODUTO_CORROMPIDO.get();
        // get(0) throws when nothing matching lies inside EM_VOLTA, so a missing drop ends the
        // test with an exception.
        ItemEntity produto = m.nivel.getEntitiesOfClass(ItemEntity.class, EM_VOLTA, e -> e.getItem().is(corrompido)).get(0);
        assertTrue(produto.getItem().getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream()
                .anyMatch(linha -> linha.getString().equals("tooltip.nigredo.produto_corrompido")));

        m = falhar(3);
        Slime lodo = m.nivel.getEntitiesOfClass(Slime.class, EM_VOLTA).get(0);
        // The slime is told apart by the NigredoLodoVivo flag in its persistent data and by its
        // custom name.
        assertTrue(lodo.getPersistentData().getBoolean("NigredoLodoVivo"));
        assertEquals("entity.nigredo.lodo_vivo", lodo.getCustomName().getString());

        // putrefação: grama vira terra, o mato (#blocos_putrefaveis) some, quem está perto é envenenado
        m = falhar(4);
        assertTrue(m.nivel.getBlockState(POS.offset(1, -1, 1)).is(Blocks.DIRT));
        assertTrue(m.nivel.getBlockState(POS.offset(-1, 0, 1)).isAir());
        assertTrue(m.jogador.hasEffect(MobEffects.POISON));
        assertFalse(m.nivel.getBlockState(POS.offset(2, 0, 0)).isAir());
    }

    /**
     * The catalyst goes in after the window has already lapsed and still moves the mixture from
     * INSTAVEL to PREPARANDO. Swapping the block under the cauldron for fogueira(true) then
     * unsettles it again within 10 ticks.
     */
    @Test
    void janelaDoCatalisadorExpiraOCatalisadorSalvaEMudarOCalorDesanda() {
        Mundo m = new Mundo();
        CaldeiraoNigredoBlockEntity be = fervendo(m, POS, fogueira(false));
        jogar(m, POS, "minecraft:iron_ingot", "minecraft:quartz", "minecraft:sugar");
        assertEquals(Estado.AGUARDANDO_CATALISADOR, be.getRiscoData().estado());
        m.ticks(RiscoCaldeiraoTuning.JANELA_CATALISADOR_TICKS);
        assertEquals(Estado.INSTAVEL, be.getRiscoData().estado());

        jogar(m, POS, "minecraft:diamond");
        assertEquals(Estado.PREPARANDO, be.getRiscoData().estado());

        m.colocar(POS.below(), fogueira(true));
        m.ticks(10);
        assertEquals(Estado.INSTAVEL, be.getRiscoData().estado());
    }

    @Test
    void extracaoAntesDaHoraERecusadaESobeORiscoAteDesandar() {
        Mundo m = new Mundo();
        CaldeiraoNigredoBlockEntity be = fervendo(m, POS, fogueira(false));
        RiscoCaldeiraoData risco = be.getRiscoData();
        jogar(m, POS, "minecraft:iron_ingot", "minecraft:quartz", "minecraft:sugar");
        m.clicar(POS, Mundo.item("minecraft:glass_bottle"));
        assertEquals("msg.nigredo.risco_aguarda_catalisador", m.jogador.lastClientMessage.getString());
        // The refused bottle is not used up, and the risk on this fresh mixture stands at exactly
        // one AUMENTO_EXTRACAO_PRECOCE.
        assertEquals(1, m.naMao().getCount());
        assertEquals(RiscoCaldeiraoTuning.AUMENTO_EXTRACAO_PRECOCE, risco.riscoAcumulado());

        jogar(m, POS, "minecraft:diamond");
        m.clicar(POS, Mundo.item("minecraft:glass_bottle"));
        // Remaining ticks are shown as whole seconds rounded up: for example, 45 ticks gives 2.25,
        // which becomes 3.
        int segundos = (int) Math.ceil(risco.tempoRestanteTicks() / 20.0);
        assertEquals("msg.nigredo.risco_preparo_restante[" + segundos + "]", m.jogador.lastClientMessage.getString());
        assertTrue(m.jogador.getInventory().items.stream().noneMatch(s -> s.is(Items.POTION)));
        assertEquals(3, m.nivel.getBlockState(POS).getValue(CaldeiraoNigredoBlock.DOSES));

        // insistir leva o risco a 100 e o preparo desanda
        while (risco.riscoAcumulado() < RiscoCaldeiraoTuning.ALERTA_COLAPSO) {
            // Each refused click must raise the risk, or this loop never ends.
            m.clicar(POS, Mundo.item("minecraft:glass_bottle"));
        }
        // One tick is given for the collapse to turn the state to INSTAVEL.
        m.ticks(1);
        assertEquals(Estado.INSTAVEL, risco.estado());

        int restante = risco.tempoRestanteTicks();
        m.clicar(POS, Mundo.item("minecraft:glass_bottle"));
        assertEquals("msg.nigredo.risco_extracao_instavel", m.jogador.lastClientMessage.getString());
        // Extracting from an unstable mixture shortens its countdown by exactly
        // ACELERACAO_FALHA_EXTRACAO ticks.
        assertEquals(restante - RiscoCaldeiraoTuning.ACELERACAO_FALHA_EXTRACAO, risco.tempoRestanteTicks());

        // no colapso a instabilidade não se desfaz: a contagem corre até a falha
        m.ticks(risco.tempoRestanteTicks());
        assertEquals(0, m.nivel.getBlockState(POS).getValue(CaldeiraoNigredoBlock.DOSES));
    }
}
