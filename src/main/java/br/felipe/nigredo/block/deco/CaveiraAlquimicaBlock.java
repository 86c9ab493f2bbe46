/*
 * A decoration block with a horizontal facing, an outline made of three boxes, and an occasional
 * particle on the client. Placement turns its front toward the player, and getShape returns the
 * outline for the current facing from four shapes built once. Each animate tick can spawn one
 * particle from one of three emitters. Each emitter's point and velocity are written for a
 * north-facing block, and rotateLocal and rotateVector turn them to the actual facing, so the
 * particles stay on the model however it is placed.
 */
package br.felipe.nigredo.block.deco;

import br.felipe.nigredo.registry.ModParticles;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CaveiraAlquimicaBlock extends HorizontalDirectionalBlock {

    /**
     * codec() returns this codec, which rebuilds the block from its properties through the
     * constructor.
     */
    public static final MapCodec<CaveiraAlquimicaBlock> CODEC = simpleCodec(CaveiraAlquimicaBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * The north outline is the union of three boxes in sixteenths of a block. The other facings
     * are built from it once, with ShapeUtil.rotacionarY and counts 1 to 3, so getShape never
     * allocates.
     */
    private static final VoxelShape NORTH = Shapes.or(
            Block.box(2.5, 4, 3, 13.5, 13.5, 13),
            Block.box(4, 0, 2.5, 12, 6, 12),
            Block.box(10, 10, 4, 14.5, 15.5, 9));
    private static final VoxelShape EAST = ShapeUtil.rotacionarY(NORTH, 1);
    private static final VoxelShape SOUTH = ShapeUtil.rotacionarY(NORTH, 2);
    private static final VoxelShape WEST = ShapeUtil.rotacionarY(NORTH, 3);

    public CaveiraAlquimicaBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    public MapCodec<? extends CaveiraAlquimicaBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The block faces against the player's look direction, so a player looking north places it
        // facing south, with its front toward them.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // FACING only holds horizontal values, so default covers just NORTH.
        return switch (state.getValue(FACING)) {
            case EAST -> EAST;
            case SOUTH -> SOUTH;
            case WEST -> WEST;
            default -> NORTH;
        };
    }

    /** Emite partículas a partir de um de três pontos da caveira, girados conforme a direção do bloco. */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // About one animate tick in six emits anything, and the rest return at once.
        if (random.nextInt(6) != 0) {
            return;
        }
        Direction facing = state.getValue(FACING);
        // The three emitters are equally likely. Each point is in block-local units from 0 to 1,
        // written for a NORTH facing.
        int source = random.nextInt(3);
        double sourceX;
        double sourceY;
        double sourceZ;
        double motionX;
        double motionY;
        double motionZ;
        if (source == 0) {
            sourceX = 0.38;
            sourceY = 0.50;
            sourceZ = 0.235;
            motionX = -0.26;
            motionY = 0.09;
            motionZ = -0.82;
        } else if (source == 1) {
            sourceX = 0.54;
            sourceY = 0.73;
            sourceZ = 0.38;
            motionX = 0.13;
            motionY = 0.78;
            motionZ = -0.35;
        } else {
            sourceX = 0.67;
            sourceY = 0.29;
            sourceZ = 0.33;
            motionX = 0.56;
            motionY = 0.12;
            motionZ = -0.52;
        }
        // Only X and Z are rotated because the turn is about the vertical axis, so sourceY and
        // motionY are used unchanged.
        double[] source2D = rotateLocal(sourceX, sourceZ, facing);
        double[] motion2D = rotateVector(motionX, motionZ, facing);
        level.addParticle(ModParticles.SKULL_CRYSTAL_GROWTH.get(),
                pos.getX() + source2D[0], pos.getY() + sourceY, pos.getZ() + source2D[1],
                motion2D[0], motionY, motion2D[1]);
    }

    /**
     * Shifts the point so the block centre (0.5, 0.5) is the origin, turns the offset by quarter
     * turns, then shifts it back. For example, emitter 0 at (0.38, 0.235) facing EAST has offset
     * (-0.12, -0.265) and becomes (0.765, 0.38).
     */
    private static double[] rotateLocal(double x, double z, Direction facing) {
        double centeredX = x - 0.5;
        double centeredZ = z - 0.5;
        return switch (facing) {
            case EAST -> new double[]{0.5 - centeredZ, 0.5 + centeredX};
            case SOUTH -> new double[]{0.5 - centeredX, 0.5 - centeredZ};
            case WEST -> new double[]{0.5 + centeredZ, 0.5 - centeredX};
            default -> new double[]{0.5 + centeredX, 0.5 + centeredZ};
        };
    }

    /**
     * This is the same quarter-turn mapping as rotateLocal but without the centre shift, because a
     * velocity is a direction and not a position. Emitter 0's motion (-0.26, -0.82) facing EAST
     * becomes (0.82, -0.26).
     */
    private static double[] rotateVector(double x, double z, Direction facing) {
        return switch (facing) {
            case EAST -> new double[]{-z, x};
            case SOUTH -> new double[]{-x, -z};
            case WEST -> new double[]{z, -x};
            default -> new double[]{x, z};
        };
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Structure rotation maps the facing through the Rotation so the outline and emitters turn
        // with it.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is expressed as the rotation that Mirror gives for the current facing, and
        // then applied through rotate.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }
}
