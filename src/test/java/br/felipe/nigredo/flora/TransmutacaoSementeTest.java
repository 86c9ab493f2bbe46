/*
 * Tests seed transmutation in the nigredo cauldron: a plant item and a residue thrown into a
 * boiling cauldron become one alchemical seed. Common recipes use residuo_nigredo with no
 * catalyst; advanced ones need catalisador_azuth thrown first and residuo_azuth. A success drops
 * only the seed, clears the ingredients and catalyst, and leaves DOSES at 2. Each wrong mix shown
 * drops nothing, keeps two ingredients and leaves DOSES at 3. caldeiraoFervendo and itensSoltos
 * are also used by MofoAzuthTest.
 */
package br.felipe.nigredo.flora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.felipe.nigredo.Mundo;
import br.felipe.nigredo.block.CaldeiraoNigredoBlock;
import br.felipe.nigredo.block.CaldeiraoNigredoBlockEntity;
import br.felipe.nigredo.registry.ModBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class TransmutacaoSementeTest {

    /**
     * Places a lit campfire under the cauldron, fills it with a water bucket click and waits 20
     * ticks so it is boiling before the cauldron's block entity is returned.
     */
    static CaldeiraoNigredoBlockEntity caldeiraoFervendo(Mundo m, BlockPos pos) {
        m.colocar(pos.below(), Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, true));
        m.colocar(pos, ModBlocks.CALDEIRAO_NIGREDO.get());
        m.clicar(pos, Mundo.item("minecraft:water_bucket"));
        m.ticks(20);
        return (CaldeiraoNigredoBlockEntity) m.nivel.getBlockEntity(pos);
    }

    /** Ids dos itens soltos no mundo perto da posição. */
    static List<String> itensSoltos(Mundo m, BlockPos pos) {
        // One block inflated by 4 gives a 9x9x9 search box around the position.
        return m.nivel.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(4)).stream()
                .map(e -> BuiltInRegistries.ITEM.getKey(e.getItem().getItem()).toString())
                .toList();
    }

    @Test
    void residuosTransmutamAsSeisSementesNoCaldeiraoFervendo() {
        Mundo m = new Mundo();
        String[][] receitas = {
            {"minecraft:beetroot_seeds", "nigredo:residuo_nigredo", "nigredo:semente_hematica"},
            {"minecraft:blue_orchid", "nigredo:residuo_nigredo", "nigredo:semente_espiralia"},
            {"minecraft:pumpkin_seeds", "nigredo:residuo_nigredo", "nigredo:semente_calcaria"},
            {"minecraft:wither_rose", "nigredo:residuo_azuth", "nigredo:semente_umbral"},
            {"minecraft:torchflower_seeds", "nigredo:residuo_azuth", "nigredo:semente_cinerea"},
            {"minecraft:chorus_flower", "nigredo:residuo_azuth", "nigredo:semente_eterea"},
        };
        for (int i = 0; i < receitas.length; i++) {
            // At 12 blocks apart, each box (x from i*12-4 to i*12+5) sees only its own cauldron's
            // drops.
            BlockPos pos = new BlockPos(i * 12, 1, 0);
            CaldeiraoNigredoBlockEntity be = caldeiraoFervendo(m, pos);
            if (receitas[i][1].equals("nigredo:residuo_azuth")) {
                m.jogar(pos, Mundo.item("nigredo:catalisador_azuth"));
                // Waiting 8 ticks after each throw lets the item be taken in before the next one
                // lands.
                m.ticks(8);
            }
            m.jogar(pos, Mundo.item(receitas[i][0]));
            m.ticks(8);
            m.jogar(pos, Mundo.item(receitas[i][1]));
            m.ticks(8);

            assertEquals(List.of(receitas[i][2]), itensSoltos(m, pos), receitas[i][0]);
            assertTrue(be.getIngredientes().isEmpty() && be.getCatalisador() == null, receitas[i][0]);
            // A filled cauldron holds 3 doses, as the failing cases show, so a transmutation uses
            // exactly one.
            assertEquals(2, m.nivel.getBlockState(pos).getValue(CaldeiraoNigredoBlock.DOSES), receitas[i][0]);
        }
    }

    @Test
    void receitaIncompletaOuTrocadaNaoTransmuta() {
        Mundo m = new Mundo();
        String[][] misturas = {
            {"minecraft:wither_rose", "nigredo:residuo_azuth"},                            // avançada sem catalisador
            {"nigredo:catalisador_azuth", "minecraft:beetroot_seeds", "nigredo:residuo_nigredo"}, // comum com catalisador
            {"nigredo:catalisador_azuth", "minecraft:beetroot_seeds", "nigredo:residuo_azuth"},   // comum com resíduo azuth
            {"minecraft:wither_rose", "nigredo:residuo_nigredo"},                          // avançada com resíduo comum
            {"minecraft:diamond", "minecraft:beetroot_seeds", "nigredo:residuo_nigredo"},  // outro catalisador
            {"minecraft:beetroot_seeds", "minecraft:sugar"},                               // sem resíduo
        };
        for (int i = 0; i < misturas.length; i++) {
            BlockPos pos = new BlockPos(i * 12, 1, 0);
            CaldeiraoNigredoBlockEntity be = caldeiraoFervendo(m, pos);
            for (String id : misturas[i]) {
                m.jogar(pos, Mundo.item(id));
                m.ticks(8);
            }
            assertEquals(List.of(), itensSoltos(m, pos), String.join("+", misturas[i]));
            // Every mix leaves exactly two stored ingredients; in three-item mixes, the first item
            // thrown is not among them.
            assertEquals(2, be.getIngredientes().size(), String.join("+", misturas[i]));
            assertEquals(3, m.nivel.getBlockState(pos).getValue(CaldeiraoNigredoBlock.DOSES));
        }
    }
}
