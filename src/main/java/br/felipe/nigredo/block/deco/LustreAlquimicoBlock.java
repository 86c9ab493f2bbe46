/*
 * A block without a facing that has a cross-shaped outline and an ambient animation on the client.
 * Each animate tick spawns a violet flame particle at one or two of four fixed points. On rare
 * ticks it also plays a quiet candle sound heard only by the local client.
 */
package br.felipe.nigredo.block.deco;

import br.felipe.nigredo.registry.ModParticles;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class LustreAlquimicoBlock extends Block {

    /**
     * codec() returns this codec, which rebuilds the block from its properties.
     */
    public static final MapCodec<LustreAlquimicoBlock> CODEC = simpleCodec(LustreAlquimicoBlock::new);

    /**
     * Two crossing slabs, one 12 long on X and one 12 long on Z, each 4 thick and 6 to 16 high in
     * sixteenths.
     */
    private static final VoxelShape SHAPE = Shapes.or(
            Block.box(2, 6, 6, 14, 16, 10),
            Block.box(6, 6, 2, 10, 16, 14));

    /**
     * The flame points are in sixteenths of a block, and animateTick divides them by 16 to get
     * world offsets.
     */
    private static final double[][] FLAMES = {{3.5, 11.1, 8.0}, {12.5, 11.1, 8.0}, {8.0, 11.1, 3.5}, {8.0, 11.1, 12.5}};

    public LustreAlquimicoBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // The start point is random, and the count is 1 or 2 with equal odds. A second flame uses
        // the next point in array order with wraparound, so start 3 with a count of 2 lights
        // points 3 and 0.
        int start = random.nextInt(FLAMES.length);
        int total = random.nextBoolean() ? 2 : 1;
        for (int index = 0; index < total; index++) {
            double[] flame = FLAMES[(start + index) % FLAMES.length];
            // Each flame rises at a random speed between 0.003 and 0.007 and has no horizontal
            // motion.
            level.addParticle(ModParticles.ALCHEMICAL_FLAME_VIOLET.get(),
                    pos.getX() + flame[0] / 16.0,
                    pos.getY() + flame[1] / 16.0,
                    pos.getZ() + flame[2] / 16.0, 0.0, 0.003 + random.nextDouble() * 0.004, 0.0);
        }
        // About one tick in 45 plays the sound. playLocalSound is not sent to other players, at
        // volume 0.22 and pitch 0.72 to 0.90.
        if (random.nextInt(45) == 0) {
            level.playLocalSound(pos.getX() + 0.5, pos.getY() + 0.65, pos.getZ() + 0.5,
                    SoundEvents.CANDLE_AMBIENT, SoundSource.BLOCKS, 0.22f,
                    0.72f + random.nextFloat() * 0.18f, false);
        }
    }
}
