/*
 * Workbench block whose items live in a BancadaFortificacaoBlockEntity. A right-click on the
 * server opens that entity's menu and sends the block position, so the client can build its own
 * copy of the menu. Replacing the block with a different block first drops the stored items.
 */
package br.felipe.nigredo.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Bancada de Fortificação: abre o menu do block entity. */
public class BancadaFortificacaoBlock extends BaseEntityBlock {

    /**
     * Built from the properties constructor and returned by codec(), so the game can serialize
     * this block type.
     */
    public static final MapCodec<BancadaFortificacaoBlock> CODEC = simpleCodec(BancadaFortificacaoBlock::new);

    public BancadaFortificacaoBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected MapCodec<BancadaFortificacaoBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders as INVISIBLE by default, so MODEL is needed for the block's
        // baked model to be drawn.
        return RenderShape.MODEL;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Only the server opens menus. If the block entity at pos is missing or of another type,
        // nothing opens, but the click is still reported as handled.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof BancadaFortificacaoBlockEntity be) {
            // a posição vai para o construtor do menu no cliente
            serverPlayer.openMenu(be, buf -> buf.writeBlockPos(pos));
        }
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Runs only when the block becomes a different block, not on a mere state change. Items
        // drop before super.onRemove takes the block entity away.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof BancadaFortificacaoBlockEntity be) {
            be.dropAll(level, pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BancadaFortificacaoBlockEntity(pos, state);
    }
}
