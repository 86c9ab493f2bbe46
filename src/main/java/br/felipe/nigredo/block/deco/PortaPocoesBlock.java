/*
 * Rack that stores potions one bottle at a time in a PortaPocoesBlockEntity. Clicking with a
 * drinkable, splash or lingering potion, or a FRASCO_POCAO, offers a single-count copy to inserir
 * and removes one from the hand only if it was accepted. Clicking with an empty main hand puts
 * whatever retirar returns into that hand. Breaking the rack for another block drops every
 * non-empty stored stack. All inventory changes happen on the server.
 */
package br.felipe.nigredo.block.deco;

import br.felipe.nigredo.registry.ModItems;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Porta-Poções: poção na mão guarda um frasco; mão vazia retira o último. */
public class PortaPocoesBlock extends BaseEntityBlock {

    public static final MapCodec<PortaPocoesBlock> CODEC = simpleCodec(PortaPocoesBlock::new);

    public PortaPocoesBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected MapCodec<PortaPocoesBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        if (!ehPocao(stack)) {
            // Non-potion items fall through to useWithoutItem, which passes again unless the main
            // hand is empty.
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof PortaPocoesBlockEntity porta
                && porta.inserir(stack.copyWithCount(1))) {
            stack.shrink(1);
            level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 0.6f, 1.2f);
        }
        // Returns success on both sides even when the rack refused the bottle, so the held potion
        // is not also used as an item.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // This check runs on both sides, so the client also passes whenever the main hand holds
        // something.
        if (!player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof PortaPocoesBlockEntity porta) {
            ItemStack frasco = porta.retirar();
            if (!frasco.isEmpty()) {
                // The main hand is known to be empty here, so nothing held is overwritten. An
                // empty result from retirar leaves the hand untouched.
                player.setItemInHand(InteractionHand.MAIN_HAND, frasco);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // quebrar a estante solta os frascos guardados
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof PortaPocoesBlockEntity porta) {
            for (ItemStack frasco : porta.conteudo()) {
                // Copies are dropped rather than the block entity's own stacks.
                if (!frasco.isEmpty()) Block.popResource(level, pos, frasco.copy());
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    private static boolean ehPocao(ItemStack s) {
        // Accepts the three vanilla potion items plus the mod's FRASCO_POCAO; any other item makes
        // useItemOn pass.
        return s.is(Items.POTION) || s.is(Items.SPLASH_POTION) || s.is(Items.LINGERING_POTION)
                || s.is(ModItems.FRASCO_POCAO.get());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PortaPocoesBlockEntity(pos, state);
    }
}
