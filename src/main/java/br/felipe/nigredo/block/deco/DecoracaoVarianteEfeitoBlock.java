/*
 * A variant decoration that spawns vanilla ambient particles on the client, chosen by the Efeito
 * passed to the constructor. Facing, variant cycling and outline all come from the parent class.
 */
package br.felipe.nigredo.block.deco;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Decoração com variantes que emite partículas conforme o efeito escolhido. */
public class DecoracaoVarianteEfeitoBlock extends DecoracaoVarianteBlock {

    /**
     * The effect is fixed per block instance, and no effect is chosen per state.
     */
    public enum Efeito { ESPECIME, TERRARIO }

    private final Efeito efeito;

    public DecoracaoVarianteEfeitoBlock(BlockBehaviour.Properties properties, VoxelShape shape,
                                        int totalVariantes, Efeito efeito) {
        super(properties, shape, totalVariantes);
        this.efeito = efeito;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // ESPECIME emits an END_ROD particle on about one tick in four. It appears at a random
        // point from 0.30 to 0.70 across the block and from 0.35 to 0.80 up, drifting slowly
        // upward.
        if (efeito == Efeito.ESPECIME && random.nextInt(4) == 0) {
            level.addParticle(ParticleTypes.END_ROD,
                    pos.getX() + 0.30 + random.nextDouble() * 0.40,
                    pos.getY() + 0.35 + random.nextDouble() * 0.45,
                    pos.getZ() + 0.30 + random.nextDouble() * 0.40,
                    0.0, 0.006, 0.0);
        } else if (efeito == Efeito.TERRARIO && random.nextInt(7) == 0) {
            // TERRARIO emits on about one tick in seven. Its particle appears from 0.25 to 0.75
            // across and from 0.35 to 0.70 up, and rises more slowly.
            level.addParticle(ParticleTypes.HAPPY_VILLAGER,
                    pos.getX() + 0.25 + random.nextDouble() * 0.50,
                    pos.getY() + 0.35 + random.nextDouble() * 0.35,
                    pos.getZ() + 0.25 + random.nextDouble() * 0.50,
                    0.0, 0.004, 0.0);
        }
    }
}
