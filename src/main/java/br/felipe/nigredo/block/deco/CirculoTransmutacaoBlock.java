/*
 * A variant decoration that also stores a FORMATO value, naming which corner of an isolated 2x2
 * square of this same block the block occupies, or SOLO otherwise. The value is computed when the
 * block is placed and recomputed whenever a horizontal neighbour updates. formato tries each of
 * the four squares that could contain the position. quadradoIsolado checks that all four cells
 * match and that no cell in the ring around them does.
 */
package br.felipe.nigredo.block.deco;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Quatro blocos iguais formando um quadrado 2x2 isolado assumem cada um o formato do seu canto;
 * qualquer outro arranjo fica no formato SOLO.
 */
public class CirculoTransmutacaoBlock extends DecoracaoVarianteBlock {

    /**
     * Serialized names are the lowercase constant names, so SUDESTE is stored as sudeste.
     */
    public enum Formato implements StringRepresentable {
        SOLO, NOROESTE, NORDESTE, SUDOESTE, SUDESTE;

        @Override
        public String getSerializedName() {
            return name().toLowerCase();
        }
    }

    public static final EnumProperty<Formato> FORMATO = EnumProperty.create("formato", Formato.class);

    public CirculoTransmutacaoBlock(BlockBehaviour.Properties properties, VoxelShape shape, int variantes) {
        super(properties, shape, variantes);
        // The parent already set a default with FACING and VARIANTE, and this call adds SOLO on
        // top of it.
        registerDefaultState(defaultBlockState().setValue(FORMATO, Formato.SOLO));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent's properties must be added first, or FACING and VARIANTE would be missing
        // from this block's states.
        super.createBlockStateDefinition(builder);
        builder.add(FORMATO);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = super.getStateForPlacement(context);
        // The corner is worked out from the blocks around the clicked position, as the level holds
        // them at placement time.
        return state.setValue(FORMATO, formato(context.getLevel(), context.getClickedPos()));
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Horizontal neighbour changes recompute the corner, and vertical ones fall through to the
        // parent.
        if (direction.getAxis().isHorizontal()) {
            return state.setValue(FORMATO, formato(level, pos));
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    /**
     * Treats pos as the north-west, north-east, south-west and south-east cell in turn. North is
     * -Z and west is -X, so if the square starts at pos.west(), pos is its east cell and gets
     * NORDESTE. The first match wins.
     */
    private Formato formato(LevelAccessor level, BlockPos pos) {
        if (quadradoIsolado(level, pos)) {
            return Formato.NOROESTE;
        }
        if (quadradoIsolado(level, pos.west())) {
            return Formato.NORDESTE;
        }
        if (quadradoIsolado(level, pos.north())) {
            return Formato.SUDOESTE;
        }
        if (quadradoIsolado(level, pos.north().west())) {
            return Formato.SUDESTE;
        }
        return Formato.SOLO;
    }

    /**
     * All four cells from the north-west corner must be this block. Then every cell in the 4x4
     * area with offsets -1 to 2 on X and Z is scanned at the same Y, skipping the square itself
     * and counting the diagonals. One matching neighbour there, for example a third block in a
     * row, makes the square not isolated.
     */
    private boolean quadradoIsolado(LevelAccessor level, BlockPos noroeste) {
        if (!igual(level, noroeste) || !igual(level, noroeste.east())
                || !igual(level, noroeste.south()) || !igual(level, noroeste.south().east())) {
            return false;
        }
        for (int deltaX = -1; deltaX <= 2; deltaX++) {
            for (int deltaZ = -1; deltaZ <= 2; deltaZ++) {
                boolean parteDoQuadrado = deltaX >= 0 && deltaX <= 1 && deltaZ >= 0 && deltaZ <= 1;
                if (!parteDoQuadrado && igual(level, noroeste.offset(deltaX, 0, deltaZ))) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean igual(LevelAccessor level, BlockPos pos) {
        // is(this) matches only this block instance, so another block built from the same class
        // does not count.
        return level.getBlockState(pos).is(this);
    }
}
