/*
 * Face-attached growth block with one boolean property per direction, set where it covers the
 * adjoining block's face. Several faces can share one position, because placing onto an existing
 * block of this kind adds a face to its current state. canSurvive requires at least one covered
 * face and requires every covered face to rest on a full collision block. updateShape turns the
 * block into air after a neighbour change breaks that rule.
 */
package br.felipe.nigredo.flora.mofo;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.jetbrains.annotations.Nullable;

/*
 * Musgo de faces: uma propriedade por direção, verdadeira onde o musgo cobre a face do vizinho.
 * Só se mantém enquanto cada face coberta estiver apoiada num bloco cheio.
 */
public class MofoAzuthBlock extends Block {
    /**
     * Filled in the static block before any constructor runs, because createBlockStateDefinition
     * is called during Block's constructor and needs all six properties. Each property takes its
     * direction's name, such as "north" or "up".
     */
    private static final Map<Direction, BooleanProperty> FACES = new EnumMap<>(Direction.class);

    static {
        for (Direction direction : Direction.values()) {
            FACES.put(direction, BooleanProperty.create(direction.getName()));
        }
    }

    public MofoAzuthBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Every face starts false, so the default state on its own fails canSurvive; it only ever
        // appears with at least one face set.
        BlockState padrao = stateDefinition.any();
        for (BooleanProperty face : FACES.values()) {
            padrao = padrao.setValue(face, false);
        }
        registerDefaultState(padrao);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACES.values().toArray(new BooleanProperty[0]));
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Example: with north and down set, a full stone block to the north and a slab below, the
        // down face fails the full-block test and the result is false. A state with no face set
        // also returns false.
        boolean algumaFace = false;
        for (Map.Entry<Direction, BooleanProperty> face : FACES.entrySet()) {
            if (!state.getValue(face.getValue())) {
                continue;
            }
            BlockPos apoio = pos.relative(face.getKey());
            if (!level.getBlockState(apoio).isCollisionShapeFullBlock(level, apoio)) {
                return false;
            }
            algumaFace = true;
        }
        return algumaFace;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Re-checks every face on any neighbour update, not only the side that changed.
        if (!state.canSurvive(level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    /* O item coloca o musgo na face do bloco clicado. */
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState atual = context.getLevel().getBlockState(context.getClickedPos());
        // If the clicked position already holds this block, the new face is added to its existing
        // state; otherwise a fresh default state is used.
        BlockState base = atual.is(this) ? atual : defaultBlockState();
        // The clicked face points from the support toward the new block, so its opposite is the
        // side touching the support. For example, clicking the top of stone sets "down".
        BlockState colocado = base.setValue(FACES.get(context.getClickedFace().getOpposite()), true);
        // Returning null cancels placement when the support is not a full block.
        return colocado.canSurvive(context.getLevel(), context.getClickedPos()) ? colocado : null;
    }
}
