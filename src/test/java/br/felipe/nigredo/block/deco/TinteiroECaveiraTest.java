/*
 * Places an inkwell and an alchemical skull while the player faces given yaws, then checks three
 * things: the facing each block takes, its shape bounds in pixel units, and that the client spawns
 * each block's particle type. Shapes are compared by converting pixels to block units with caixa.
 * Particles are found by diffing the particle engine before and after client ticks.
 */
package br.felipe.nigredo.block.deco;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.felipe.nigredo.Mundo;
import br.felipe.nigredo.client.particle.AzuthInkMoteParticle;
import br.felipe.nigredo.client.particle.SkullCrystalGrowthParticle;
import br.felipe.nigredo.registry.ModItems;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class TinteiroECaveiraTest {

    // O jogador olha para oeste e depois para leste: cada peça vira para ele e no cliente solta as suas
    // partículas; a forma da caveira gira junto, a do tinteiro é a mesma em toda direção.
    @Test
    void tinteiroECaveiraViramParaOJogadorESoltamParticulas() {
        Mundo mundo = new Mundo();
        BlockPos tinteiro = new BlockPos(0, 1, 0);
        BlockPos caveira = new BlockPos(2, 1, 0);
        // Yaw 90 faces the player west, so the inkwell faces east back toward them; yaw -90 gives
        // the skull a west facing.
        BlockState estadoTinteiro = colocarOlhando(mundo, tinteiro, ModItems.TINTEIRO_PENA.get(), 90.0F);
        BlockState estadoCaveira = colocarOlhando(mundo, caveira, ModItems.CAVEIRA_ALQUIMICA.get(), -90.0F);

        assertEquals(Direction.EAST, estadoTinteiro.getValue(TinteiroPenaDecorativosBlock.FACING));
        // Inkwell bounds in pixels are x 3.8 to 13.4, y 0 to 15.8 and z 3.8 to 12.2, compared
        // within 1e-9.
        assertArrayEquals(caixa(3.8, 0, 3.8, 13.4, 15.8, 12.2), caixa(estadoTinteiro.getShape(mundo.nivel, tinteiro).bounds()), 1e-9);
        assertEquals(Direction.WEST, estadoCaveira.getValue(CaveiraAlquimicaBlock.FACING));
        // a caveira voltada ao norte ocupa x 2.5..14.5, z 2.5..13; para oeste, um quarto de volta anti-horário
        assertArrayEquals(caixa(2.5, 0, 1.5, 13, 15.5, 13.5), caixa(estadoCaveira.getShape(mundo.nivel, caveira).bounds()), 1e-9);

        // An identity set matches the existing particles by reference, regardless of any equals
        // override.
        Set<Particle> antes = Collections.newSetFromMap(new IdentityHashMap<>());
        antes.addAll(Minecraft.getInstance().particleEngine.particles);
        // The blocks are set on the client level as well, since the particles come from
        // client-side ticking.
        Minecraft.getInstance().level.setBlock(tinteiro, estadoTinteiro, Block.UPDATE_ALL);
        Minecraft.getInstance().level.setBlock(caveira, estadoCaveira, Block.UPDATE_ALL);
        // Twenty client ticks give the particle spawns time to occur.
        for (int i = 0; i < 20; i++) {
            Minecraft.getInstance().level.tick();
        }
        var novas = Minecraft.getInstance().particleEngine.particles.stream().filter(p -> !antes.contains(p)).toList();
        assertTrue(novas.stream().anyMatch(p -> p instanceof AzuthInkMoteParticle));
        assertTrue(novas.stream().anyMatch(p -> p instanceof SkullCrystalGrowthParticle));
    }

    private static BlockState colocarOlhando(Mundo mundo, BlockPos pos, Item item, float yRot) {
        // The yaw is set before the click so placement reads the new facing; the method returns
        // the server state at pos.
        mundo.jogador.setYRot(yRot);
        mundo.clicar(pos, new ItemStack(item));
        return mundo.nivel.getBlockState(pos);
    }

    /**
     * Takes exactly six pixel values, min x, y, z then max x, y, z, and divides each by 16; for
     * example 3.8 becomes 0.2375.
     */
    private static double[] caixa(double... pixels) {
        double[] caixa = new double[6];
        for (int i = 0; i < 6; i++) {
            caixa[i] = pixels[i] / 16.0;
        }
        return caixa;
    }

    /**
     * Uses the same order as the pixel helper, so the two arrays compare element by element.
     */
    private static double[] caixa(AABB b) {
        return new double[]{b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ};
    }
}
