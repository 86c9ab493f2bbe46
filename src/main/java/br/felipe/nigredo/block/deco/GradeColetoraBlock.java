/*
 * A variant decoration that stores four connection flags, one per horizontal side. A flag is true
 * when the neighbour on that side is this same block. All four flags are set at placement and
 * recomputed whenever a horizontal neighbour updates. The connected neighbours then update their
 * own flags through the same updateShape path.
 */
package br.felipe.nigredo.block.deco;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Grade que se conecta às grades iguais vizinhas nos quatro lados horizontais. */
public class GradeColetoraBlock extends DecoracaoVarianteBlock {

    /**
     * The flags default to false, and the constructor keeps that default so an unplaced state has
     * no connections.
     */
    public static final BooleanProperty NORTE = BooleanProperty.create("norte");
    public static final BooleanProperty LESTE = BooleanProperty.create("leste");
    public static final BooleanProperty SUL = BooleanProperty.create("sul");
    public static final BooleanProperty OESTE = BooleanProperty.create("oeste");

    public GradeColetoraBlock(BlockBehaviour.Properties properties, VoxelShape shape, int variantes) {
        super(properties, shape, variantes);
        registerDefaultState(defaultBlockState()
                .setValue(NORTE, false).setValue(LESTE, false)
                .setValue(SUL, false).setValue(OESTE, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent's FACING and VARIANTE must be added before the four flags.
        super.createBlockStateDefinition(builder);
        builder.add(NORTE, LESTE, SUL, OESTE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The flags are set on top of the parent's placement state, so the facing and variant
        // chosen there are kept.
        return atualizarConexoes(super.getStateForPlacement(context),
                context.getLevel(), context.getClickedPos());
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Any horizontal update recomputes all four flags, not only the side that changed.
        // Vertical updates fall through to the parent.
        if (direction.getAxis().isHorizontal()) {
            return atualizarConexoes(state, level, pos);
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    private BlockState atualizarConexoes(BlockState state, LevelAccessor level, BlockPos pos) {
        return state
                .setValue(NORTE, conecta(level, pos.north()))
                .setValue(LESTE, conecta(level, pos.east()))
                .setValue(SUL, conecta(level, pos.south()))
                .setValue(OESTE, conecta(level, pos.west()));
    }

    /**
     * is(this) matches only this block instance, so another block built from the same class does
     * not connect.
     */
    private boolean conecta(LevelAccessor level, BlockPos pos) {
        return level.getBlockState(pos).is(this);
    }
}
