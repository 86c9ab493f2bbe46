/*
 * Tests the mould block that grows from an aged boiling nigredo cauldron and that can also be
 * placed as an item. Each mould block holds one boolean property per direction, marking which
 * neighbouring face it covers. faces() scans a cube of 10 blocks around a centre and yields one
 * pair per covered face, so the tests count faces, not blocks. The cauldron tests age the cauldron
 * by ACTIVATION_TICKS, lay a floor with piso, then throw items in and wait 8 ticks each. Growth is
 * shown blocked on a young cauldron, without full support blocks in RADIUS, in water, and once
 * MAX_FACES is reached.
 */
package br.felipe.nigredo.flora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.felipe.nigredo.Mundo;
import br.felipe.nigredo.flora.mofo.MofoAzuthBlocks;
import br.felipe.nigredo.flora.mofo.MofoAzuthManager;
import br.felipe.nigredo.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MofoAzuthTest {

    private static BooleanProperty face(Direction direcao) {
        // The property is looked up by the direction's name and cast, so the mould block must
        // define a boolean property for each of the six directions.
        return (BooleanProperty) MofoAzuthBlocks.MOFO_AZUTH.get().getStateDefinition().getProperty(direcao.getName());
    }

    /** Faces de musgo ao redor do centro, como posição do musgo + direção do apoio. */
    private static List<BlockPos[]> faces(Mundo m, BlockPos centro) {
        List<BlockPos[]> faces = new ArrayList<>();
        // The cube spans 21 blocks per side, so two cauldrons checked in one world must sit far
        // enough apart that their cubes do not overlap.
        for (BlockPos pos : BlockPos.betweenClosed(centro.offset(-10, -10, -10), centro.offset(10, 10, 10))) {
            BlockState estado = m.nivel.getBlockState(pos);
            for (Direction direcao : Direction.values()) {
                if (estado.is(MofoAzuthBlocks.MOFO_AZUTH.get()) && estado.getValue(face(direcao))) {
                    // betweenClosed reuses one mutable position, so it is copied with immutable()
                    // before being stored; the second entry is the block the face rests on.
                    faces.add(new BlockPos[] {pos.immutable(), pos.relative(direcao)});
                }
            }
        }
        return faces;
    }

    /** Piso de um bloco ao redor do caldeirão, em todo o raio do musgo. */
    private static void piso(Mundo m, BlockPos caldeirao, int y, BlockState bloco) {
        // Covers a (2*RADIUS+1) square on the layer at absolute height y, converted to an offset
        // from the cauldron's own height.
        for (int dx = -MofoAzuthManager.RADIUS; dx <= MofoAzuthManager.RADIUS; dx++) {
            for (int dz = -MofoAzuthManager.RADIUS; dz <= MofoAzuthManager.RADIUS; dz++) {
                // The centre column is skipped so the floor never replaces the campfire under the
                // cauldron.
                if (dx != 0 || dz != 0) {
                    m.colocar(caldeirao.offset(dx, y - caldeirao.getY(), dz), bloco);
                }
            }
        }
    }

    @Test
    void caldeiraoAntigoCriaMusgoAoReceberIngredienteEAoDarPocao() {
        Mundo m = new Mundo();
        BlockPos pos = new BlockPos(0, 1, 0);
        TransmutacaoSementeTest.caldeiraoFervendo(m, pos);
        // The cauldron is aged first; the second test shows a young cauldron makes no mould.
        m.ticks((int) MofoAzuthManager.ACTIVATION_TICKS);
        piso(m, pos, 0, Blocks.DIRT.defaultBlockState());

        String[] mistura = {"minecraft:iron_ingot", "minecraft:quartz", "minecraft:sugar", "minecraft:diamond"};
        for (int i = 0; i < mistura.length; i++) {
            m.jogar(pos, Mundo.item(mistura[i]));
            m.ticks(8);
            // Each ingredient adds exactly one face, so after the i-th item there are i+1.
            assertEquals(i + 1, faces(m, pos).size(), mistura[i]);
        }
        m.ticks(600);
        // Taking a potion with a bottle adds one more face, giving 5 after four ingredients.
        m.clicar(pos, Mundo.item("minecraft:glass_bottle"));
        assertTrue(m.jogador.getInventory().items.get(0).is(Items.POTION));
        List<BlockPos[]> faces = faces(m, pos);
        assertEquals(5, faces.size());
        for (BlockPos[] f : faces) {
            // Each face must lie within 8 blocks of the cauldron (squared distance 64) and rest on
            // the dirt floor.
            assertTrue(f[0].distSqr(pos) <= 64 && m.nivel.getBlockState(f[1]).is(Blocks.DIRT), f[0] + " -> " + f[1]);
        }
    }

    @Test
    void musgoNaoCresceNovoDemaisSemFaceCheiaSecaNoRaioNemAlemDoLimite() {
        Mundo m = new Mundo();
        BlockPos novo = new BlockPos(0, 1, 0);
        // The cauldrons sit 40 blocks apart on x, so each 21-block faces() cube sees only its own.
        BlockPos semApoio = new BlockPos(40, 1, 0);
        BlockPos alagado = new BlockPos(80, 1, 0);
        BlockPos cheio = new BlockPos(120, 1, 0);
        for (BlockPos pos : List.of(novo, semApoio, alagado, cheio)) {
            TransmutacaoSementeTest.caldeiraoFervendo(m, pos);
        }
        piso(m, novo, 0, Blocks.DIRT.defaultBlockState());
        m.jogar(novo, Mundo.item("minecraft:sugar"));
        m.ticks(8);
        // With the floor laid but no aging yet, an ingredient produces no face.
        assertEquals(0, faces(m, novo).size());

        m.ticks((int) MofoAzuthManager.ACTIVATION_TICKS);
        piso(m, alagado, 0, Blocks.DIRT.defaultBlockState());
        piso(m, cheio, 0, Blocks.DIRT.defaultBlockState());
        // só blocos que não são cheios no raio; terra logo além dele
        piso(m, semApoio, 0, ModBlocks.CAVEIRA_ALQUIMICA.get().defaultBlockState());
        for (int dz = -3; dz <= 3; dz++) {
            // Dirt is laid two blocks past RADIUS, where it is outside the growth range.
            m.colocar(semApoio.offset(MofoAzuthManager.RADIUS + 2, 0, dz), Blocks.DIRT);
        }
        // Water fills the layers above and below the dirt floor, so every support in range is wet.
        piso(m, alagado, 1, Blocks.WATER.defaultBlockState());
        piso(m, alagado, -1, Blocks.WATER.defaultBlockState());
        // o limite de faces já atingido
        int postas = 0;
        for (BlockPos p : BlockPos.betweenClosed(cheio.offset(-4, 0, -4), cheio.offset(4, 0, 4))) {
            if (postas < MofoAzuthManager.MAX_FACES && !p.equals(cheio)) {
                // Each placed block covers only its DOWN face, so the number placed equals the
                // number of faces counted.
                m.colocar(p, MofoAzuthBlocks.MOFO_AZUTH.get().defaultBlockState().setValue(face(Direction.DOWN), true));
                postas++;
            }
        }
        for (BlockPos pos : List.of(semApoio, alagado, cheio)) {
            for (String id : new String[] {"minecraft:iron_ingot", "minecraft:quartz", "minecraft:sugar"}) {
                m.jogar(pos, Mundo.item(id));
                m.ticks(8);
            }
        }
        assertEquals(0, faces(m, semApoio).size());
        assertEquals(0, faces(m, alagado).size());
        // The count stays at MAX_FACES after three more ingredients, so no face was added.
        assertEquals(MofoAzuthManager.MAX_FACES, faces(m, cheio).size());
    }

    @Test
    void itemDeMusgoCobreAFaceClicadaESoVivePresoABlocoCheio() {
        Mundo m = new Mundo();
        BlockPos terra = new BlockPos(0, 1, 0);
        m.colocar(terra, Blocks.DIRT);
        m.colocar(terra.east().above(), Blocks.DIRT);
        Block mofo = MofoAzuthBlocks.MOFO_AZUTH.get();

        m.clicar(terra, Mundo.item("nigredo:mofo_azuth"));
        // Clicking the top of the dirt creates a mould block above it with only the DOWN face set.
        assertEquals(mofo.defaultBlockState().setValue(face(Direction.DOWN), true), m.nivel.getBlockState(terra.above()));

        // clicar a face oeste da terra vizinha junta a face leste ao mesmo musgo
        m.jogador.setItemInHand(InteractionHand.MAIN_HAND, Mundo.item("nigredo:mofo_azuth"));
        // The hit targets the west face of the raised dirt, whose neighbour on that side is the
        // existing mould, so the item adds a face to that block instead of placing a new one.
        m.jogador.gameMode.useItemOn(m.nivel, m.naMao(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(terra.east().above()), Direction.WEST, terra.east().above(), false));
        BlockState duplo = m.nivel.getBlockState(terra.above());
        assertTrue(duplo.getValue(face(Direction.DOWN)) && duplo.getValue(face(Direction.EAST)));
        assertFalse(duplo.getValue(face(Direction.UP)));

        // sobre um bloco que não é cheio, não se coloca
        BlockPos caveira = new BlockPos(5, 1, 0);
        m.colocar(caveira, ModBlocks.CAVEIRA_ALQUIMICA.get());
        ItemStack item = Mundo.item("nigredo:mofo_azuth");
        m.clicar(caveira, item);
        assertTrue(m.nivel.getBlockState(caveira.above()).isAir());
        // The unchanged count shows the item was not consumed.
        assertEquals(1, item.getCount());

        // sem um dos apoios, o musgo cai
        m.jogador.gameMode.destroyBlock(terra.east().above());
        // The DOWN support is still present, so losing any one of a block's supports removes the
        // whole block.
        assertTrue(m.nivel.getBlockState(terra.above()).isAir());
    }
}
