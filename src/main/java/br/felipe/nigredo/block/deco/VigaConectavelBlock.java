/*
 * Defines a horizontal beam block that keeps a facing and a stair-style corner SHAPE and bends
 * into corners where it meets beams of the same block. Placement and horizontal neighbour updates
 * both derive SHAPE through calcularFormato from the beams directly in front and behind, checked
 * in that order. getShape picks one of three prebuilt NORTH outlines by SHAPE and hands it to
 * ShapeUtil.rotacionarY with 1, 2 or 3 for EAST, SOUTH and WEST.
 */
package br.felipe.nigredo.block.deco;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class VigaConectavelBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<StairsShape> SHAPE = BlockStateProperties.STAIRS_SHAPE;
    public static final MapCodec<VigaConectavelBlock> CODEC = simpleCodec(VigaConectavelBlock::new);

    /**
     * For NORTH the beam is an 11-by-11 bar from 2.5 to 13.5 in height and depth spanning the
     * whole x width; each corner variant adds a 2.5-deep piece from z 13.5 to 16, covering x 0 to
     * 10 on the left or 6 to 16 on the right.
     */
    private static final VoxelShape RETA_NORTE = Block.box(0, 2.5, 2.5, 16, 13.5, 13.5);
    /**
     * Corner outlines are unioned once when the class loads, so getShape only selects among
     * constants.
     */
    private static final VoxelShape CANTO_ESQUERDO_NORTE = Shapes.or(
            RETA_NORTE,
            Block.box(0, 2.5, 13.5, 10, 13.5, 16)
    );
    private static final VoxelShape CANTO_DIREITO_NORTE = Shapes.or(
            RETA_NORTE,
            Block.box(6, 2.5, 13.5, 16, 13.5, 16)
    );

    public VigaConectavelBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(SHAPE, StairsShape.STRAIGHT));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, SHAPE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The facing is the opposite of the player's horizontal look direction, so a beam placed
        // while looking north faces SOUTH.
        BlockState base = defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite());
        return base.setValue(SHAPE, calcularFormato(base, context.getLevel(), context.getClickedPos()));
    }

    @Override
    protected BlockState updateShape(
            BlockState state,
            Direction direction,
            BlockState neighborState,
            LevelAccessor level,
            BlockPos pos,
            BlockPos neighborPos
    ) {
        // Recomputed on every horizontal neighbour change, so breaking a partner beam lets this
        // one fall back to STRAIGHT if nothing else qualifies.
        if (direction.getAxis().isHorizontal()) {
            return state.setValue(SHAPE, calcularFormato(state, level, pos));
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    /**
     * Example: facing EAST with a matching beam to the east facing NORTH, which is EAST turned
     * counter-clockwise; the axes differ and podeFormarCanto checks the south side, so unless a
     * matching beam facing EAST sits there the result is OUTER_LEFT.
     */
    private static StairsShape calcularFormato(BlockState state, BlockGetter level, BlockPos pos) {
        Direction facing = state.getValue(FACING);

        BlockState frente = level.getBlockState(pos.relative(facing));
        if (compativel(state, frente)) {
            Direction facingFrente = frente.getValue(FACING);
            if (facingFrente.getAxis() != facing.getAxis()
                    && podeFormarCanto(state, level, pos, facingFrente.getOpposite())) {
                return facingFrente == facing.getCounterClockWise()
                        ? StairsShape.OUTER_LEFT
                        : StairsShape.OUTER_RIGHT;
            }
        }

        // Reached only if no outer corner formed: facing EAST with a matching beam to the west
        // facing SOUTH gives INNER_RIGHT, again after podeFormarCanto checks the south side.
        BlockState atras = level.getBlockState(pos.relative(facing.getOpposite()));
        if (compativel(state, atras)) {
            Direction facingAtras = atras.getValue(FACING);
            if (facingAtras.getAxis() != facing.getAxis()
                    && podeFormarCanto(state, level, pos, facingAtras)) {
                return facingAtras == facing.getCounterClockWise()
                        ? StairsShape.INNER_LEFT
                        : StairsShape.INNER_RIGHT;
            }
        }

        return StairsShape.STRAIGHT;
    }

    private static boolean podeFormarCanto(
            BlockState state,
            BlockGetter level,
            BlockPos pos,
            Direction direcaoLateral
    ) {
        BlockState lateral = level.getBlockState(pos.relative(direcaoLateral));
        // A corner is refused only when the side neighbour is the same block with the same facing,
        // because this beam then already lines up with a straight run there.
        return !compativel(state, lateral) || lateral.getValue(FACING) != state.getValue(FACING);
    }

    private static boolean compativel(BlockState estado, BlockState vizinho) {
        // Block identity only; neighbour states with any facing or shape still count as matching.
        return vizinho.is(estado.getBlock());
    }

    @Override
    protected VoxelShape getShape(
            BlockState state,
            BlockGetter level,
            BlockPos pos,
            CollisionContext context
    ) {
        // Inner and outer corners share one outline per side, so only left versus right matters
        // here.
        VoxelShape formaNorte = switch (state.getValue(SHAPE)) {
            case INNER_LEFT, OUTER_LEFT -> CANTO_ESQUERDO_NORTE;
            case INNER_RIGHT, OUTER_RIGHT -> CANTO_DIREITO_NORTE;
            default -> RETA_NORTE;
        };

        // NORTH, the only facing left for default, uses the prebuilt outline unchanged.
        return switch (state.getValue(FACING)) {
            case EAST -> ShapeUtil.rotacionarY(formaNorte, 1);
            case SOUTH -> ShapeUtil.rotacionarY(formaNorte, 2);
            case WEST -> ShapeUtil.rotacionarY(formaNorte, 3);
            default -> formaNorte;
        };
    }
}
