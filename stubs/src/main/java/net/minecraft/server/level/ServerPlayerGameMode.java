// Stand-in for Minecraft's ServerPlayerGameMode: a player's right-clicks and block breaking, as the game hands them to blocks and items (the game itself cannot be had here).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Unlike the game, no spectator or item cooldown check is made before the block and the item
     * are asked to act.
     */
    public InteractionResult useItemOn(Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockState state = level.getBlockState(hit.getBlockPos());
        boolean segurando = !player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty()
                || !player.getItemInHand(InteractionHand.OFF_HAND).isEmpty();
        if (!(player.isShiftKeyDown() && segurando)) {
            ItemInteractionResult result = state.useItemOn(stack, level, player, hand, hit);
            if (result == ItemInteractionResult.SUCCESS || result == ItemInteractionResult.CONSUME) {
                return result == ItemInteractionResult.SUCCESS ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
            }
            if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult semItem = state.useWithoutItem(level, player, hit);
                if (semItem.consumesAction()) {
                    return semItem;
                }
            }
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, hand, hit));
    }

    public InteractionResult useItem(Level level, ItemStack stack, InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = stack.use(level, player, hand);
        player.setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) {
            return false;
        }
        // Drops come from level.destroyBlock alone. The held tool is neither used for drops nor
        // damaged, and the block's and item's player-break hooks that the game runs are not
        // called.
        return level.destroyBlock(pos, !player.isCreative());
    }
}
