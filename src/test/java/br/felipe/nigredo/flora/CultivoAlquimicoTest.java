/*
 * Tests alchemical crops planted on farmland one block above the origin, driving the world through
 * the Mundo harness. Random ticks or bone meal grow a plant up to age 3. Reaching age 3 stores a
 * target game time in FloraMaturitySavedData, and ANCIENT_DELAY_TICKS later the plant turns age 4
 * and the target reads -1. Shears harvest only mature plants: they reset the age to 1 and drop the
 * ingredient and sometimes one seed, which recolher counts and removes. Seed tooltips are compared
 * as translation keys with their arguments.
 */
package br.felipe.nigredo.flora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.felipe.nigredo.Mundo;
import br.felipe.nigredo.flora.block.PlantaAlquimicaBlock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class CultivoAlquimicoTest {
    /**
     * Every helper reads the block at PLANTA, so the farmland must stay at TERRA directly below
     * it.
     */
    private static final BlockPos TERRA = new BlockPos(0, 0, 0);
    private static final BlockPos PLANTA = TERRA.above();

    private static int idade(Mundo m) {
        // getValue rejects a state without AGE, so this call fails the test if PLANTA holds air or
        // another block.
        return m.nivel.getBlockState(PLANTA).getValue(PlantaAlquimicaBlock.AGE);
    }

    private static long alvo(Mundo m) {
        // The tests expect -1 here when no maturity timer is pending for the position.
        return FloraMaturitySavedData.get(m.nivel).target(PLANTA);
    }

    /** Recolhe (e tira do mundo) os itens soltos junto à planta, contados por id. */
    private static Map<String, Integer> recolher(Mundo m) {
        Map<String, Integer> contagem = new HashMap<>();
        // One block inflated by 2 gives a 5x5x5 box centred on the plant; merge sums stacks of the
        // same id, and discard keeps the next call from counting them again.
        for (ItemEntity e : m.nivel.getEntitiesOfClass(ItemEntity.class, new AABB(PLANTA).inflate(2))) {
            contagem.merge(BuiltInRegistries.ITEM.getKey(e.getItem().getItem()).toString(), e.getItem().getCount(), Integer::sum);
            e.discard();
        }
        return contagem;
    }

    @Test
    void sementePlantadaCresceAmadureceViraAnciaEATesouraColhe() {
        Mundo m = new Mundo();
        m.colocar(TERRA, Blocks.FARMLAND);
        // The stack of 2 plants one seed and leaves 1 in hand, which proves the seed was consumed.
        m.clicar(TERRA, Mundo.item("nigredo:semente_hematica", 2));
        assertEquals(1, m.naMao().getCount());
        assertEquals(0, idade(m));

        // Random ticks may not advance the plant, so the loop stops at 5000 tries and lets the
        // assertion fail instead of hanging.
        for (int i = 0; i < 5000 && idade(m) < 3; i++) {
            m.nivel.randomTickAll();
        }
        assertEquals(3, idade(m));
        // The target must equal the current game time plus the delay, so no game time may pass
        // between reaching age 3 and this check.
        assertEquals(m.nivel.getGameTime() + PlantaAlquimicaBlock.ANCIENT_DELAY_TICKS, alvo(m));
        // One tick short of the delay keeps age 3 and the next tick turns it to 4, pinning the
        // boundary exactly.
        m.ticks(PlantaAlquimicaBlock.ANCIENT_DELAY_TICKS - 1);
        assertEquals(3, idade(m));
        m.ticks(1);
        assertEquals(4, idade(m));
        assertEquals(-1L, alvo(m));

        ItemStack tesoura = Mundo.item("minecraft:shears");
        m.clicar(PLANTA, tesoura);
        assertEquals(1, idade(m));
        // A harvest costs one point of shear durability.
        assertEquals(1, tesoura.getDamageValue());
        int raizes = recolher(m).get("nigredo:raiz_hematica");
        // At age 4 a harvest drops 2 or 3 roots, matching the range checked in the harvest table
        // below.
        assertTrue(raizes == 2 || raizes == 3, "raízes: " + raizes);
    }

    @Test
    void farinhaDeOssoSoAvancaUmEstagioAsVezesEQuebrarLimpaOTemporizador() {
        Mundo m = new Mundo();
        m.colocar(TERRA, Blocks.FARMLAND);
        m.colocar(PLANTA, FloraBlocks.CULTIVO_ESPIRALIA.get());
        int usos = 0;
        // Each use must consume the bone meal and advance at most one stage; usos counts every
        // use, and more than 10 uses to go from 0 to 3 shows a use does not always advance.
        for (int antes = 0; usos < 5000 && antes < 3; usos++) {
            ItemStack farinha = Mundo.item("minecraft:bone_meal");
            m.clicar(PLANTA, farinha);
            assertTrue(farinha.isEmpty());
            assertTrue(idade(m) == antes || idade(m) == antes + 1);
            antes = idade(m);
        }
        assertEquals(3, idade(m));
        assertTrue(usos > 10, "usos: " + usos);
        assertEquals(m.nivel.getGameTime() + PlantaAlquimicaBlock.ANCIENT_DELAY_TICKS, alvo(m));
        ItemStack farinha = Mundo.item("minecraft:bone_meal");
        m.clicar(PLANTA, farinha);
        // At age 3 bone meal no longer applies, so the stack keeps its single item.
        assertEquals(1, farinha.getCount());

        m.jogador.gameMode.destroyBlock(PLANTA);
        assertTrue(m.nivel.getBlockState(PLANTA).isAir());
        // Breaking the plant also removes its pending maturity target.
        assertEquals(-1L, alvo(m));
    }

    @Test
    void colheitaDaIngredientesESementesConformeEstagioEFamilia() {
        Mundo m = new Mundo();
        m.colocar(TERRA, Blocks.FARMLAND);
        // {bloco, idade, mín. e máx. de ingredientes, ingrediente, semente}
        Object[][] casos = {
            {FloraBlocks.CULTIVO_RAIZ_HEMATICA.get(), 3, 1, 2, "nigredo:raiz_hematica", "nigredo:semente_hematica"},
            {FloraBlocks.CULTIVO_RAIZ_HEMATICA.get(), 4, 2, 3, "nigredo:raiz_hematica", "nigredo:semente_hematica"},
            {FloraBlocks.CULTIVO_CINERARIA.get(), 4, 1, 2, "nigredo:petala_brasa", "nigredo:semente_cinerea"},
        };
        // Each case is harvested 200 times to find the observed minimum and maximum drop, for
        // example 1 and 2 roots at age 3 against 2 and 3 at age 4.
        for (Object[] caso : casos) {
            int min = Integer.MAX_VALUE;
            int max = 0;
            int sementes = 0;
            for (int i = 0; i < 200; i++) {
                // The block is reset to the case's age on each pass, because every harvest drops
                // it back to age 1.
                m.colocar(PLANTA, ((Block) caso[0]).defaultBlockState().setValue(PlantaAlquimicaBlock.AGE, (int) caso[1]));
                m.clicar(PLANTA, Mundo.item("minecraft:shears"));
                assertEquals(1, idade(m));
                Map<String, Integer> colhido = recolher(m);
                // Unboxing a missing entry throws, so every harvest must drop at least one
                // ingredient.
                int ingredientes = colhido.remove((String) caso[4]);
                min = Math.min(min, ingredientes);
                max = Math.max(max, ingredientes);
                sementes += colhido.getOrDefault((String) caso[5], 0);
                // Once the ingredient is removed, the only allowed leftover is exactly one seed.
                assertTrue(colhido.isEmpty() || colhido.equals(Map.of((String) caso[5], 1)), colhido.toString());
            }
            String nome = caso[0] + "@" + caso[1];
            assertEquals(caso[2], min, nome);
            assertEquals(caso[3], max, nome);
            // Seeds count at most one per harvest, so fewer than 100 in 200 harvests means they
            // drop in under half of them, yet at least once.
            assertTrue(sementes > 0 && sementes < 100, nome + " sementes: " + sementes);
        }

        // antes de madura, a tesoura não colhe
        m.colocar(PLANTA, FloraBlocks.CULTIVO_RAIZ_HEMATICA.get().defaultBlockState().setValue(PlantaAlquimicaBlock.AGE, 2));
        ItemStack tesoura = Mundo.item("minecraft:shears");
        m.clicar(PLANTA, tesoura);
        assertEquals(2, idade(m));
        assertEquals(0, tesoura.getDamageValue());
        assertEquals(Map.of(), recolher(m));
    }

    @Test
    void tooltipDaSementeMostraEssenciaETipo() {
        // The instance is discarded; only its construction is needed before items are built.
        new Mundo();
        assertEquals(List.of("item.nigredo.semente_hematica",
                "tooltip.nigredo.semente_alquimica.essencia[tooltip.nigredo.essencia.vigor]",
                "tooltip.nigredo.semente_alquimica.comum", "tooltip.nigredo.semente_alquimica.plantio"),
                linhas("nigredo:semente_hematica"));
        assertEquals(List.of("item.nigredo.semente_eterea",
                "tooltip.nigredo.semente_alquimica.essencia[tooltip.nigredo.essencia.eter]",
                "tooltip.nigredo.semente_alquimica.avancada", "tooltip.nigredo.semente_alquimica.plantio"),
                linhas("nigredo:semente_eterea"));
    }

    private static List<String> linhas(String id) {
        // The expected strings show each line as its translation key with the arguments in
        // brackets.
        return Mundo.item(id).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream()
                .map(Component::getString).toList();
    }
}
