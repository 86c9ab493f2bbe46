/*
 * Block backed by MesaDecifracaoBlockEntity. A server-side right-click opens that entity's menu
 * with the block position as extra data, and replacing the block with a different one drops the
 * entity's items. On the server, the entity runs MesaDecifracaoBlockEntity.serverTick every game
 * tick. The client gets no ticker, so that per-tick work happens only on the server.
 */
package br.felipe.nigredo.block;

import br.felipe.nigredo.registry.ModBlockEntities;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** Mesa de Decifração: reconstrói e decifra pergaminhos no block entity. */
public class MesaDecifracaoBlock extends BaseEntityBlock {

    /**
     * Codec from the properties constructor, handed out by codec().
     */
    public static final MapCodec<MesaDecifracaoBlock> CODEC = simpleCodec(MesaDecifracaoBlock::new);

    public MesaDecifracaoBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected MapCodec<MesaDecifracaoBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // Overrides BaseEntityBlock's INVISIBLE default so the model is drawn.
        return RenderShape.MODEL;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // The menu opens only on the server and only when the block entity at pos has the expected
        // type. The click counts as handled either way.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof MesaDecifracaoBlockEntity be) {
            // a posição vai para o construtor do menu no cliente
            serverPlayer.openMenu(be, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Skipped when only the state changes. Items drop before super.onRemove removes the block
        // entity.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof MesaDecifracaoBlockEntity be) {
            be.dropAll(level, pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MesaDecifracaoBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // createTickerHelper returns the ticker only when the requested type is the
        // MESA_DECIFRACAO block entity type, and null otherwise. This means serverTick never
        // receives a block entity of another type.
        return level.isClientSide ? null
                : createTickerHelper(type, ModBlockEntities.MESA_DECIFRACAO.get(), MesaDecifracaoBlockEntity::serverTick);
    }
}
