/*
 * A directional decoration whose placement faces the same way the player is looking.
 */
package br.felipe.nigredo.block.deco;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Decoração direcional colocada voltada para a mesma direção em que o jogador olha. */
public class DecoracaoParedeDirecionalBlock extends DecoracaoDirecionalBlock {

    public DecoracaoParedeDirecionalBlock(BlockBehaviour.Properties props, VoxelShape shapeNorth) {
        super(props, shapeNorth);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A player looking east places it facing east, and all other behaviour comes from the
        // parent class.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection());
    }
}
