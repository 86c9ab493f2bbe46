// Stand-in for Minecraft's BoneMealItem: reaches a block's bonemeal methods as the game does (the game itself cannot be had here).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof BonemealableBlock target) || !target.isValidBonemealTarget(level, pos, state)) {
            // Passes at once here, where the game next tries growing water plants beside the
            // clicked face; no particle or game event follows a success either.
            return InteractionResult.PASS;
        }
        if (level instanceof ServerLevel serverLevel) {
            if (target.isBonemealSuccess(level, level.random, pos, state)) target.performBonemeal(serverLevel, level.random, pos, state);
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
