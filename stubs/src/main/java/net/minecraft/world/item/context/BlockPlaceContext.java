// Stand-in for Minecraft's BlockPlaceContext: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class BlockPlaceContext {
    private final Level level;
    @Nullable
    private final Player player;
    private final ItemStack itemInHand;
    private final BlockHitResult hitResult;
    private final BlockPos clickedPos;

    public BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack itemInHand, BlockHitResult hitResult) {
        this.level = level;
        this.player = player;
        this.itemInHand = itemInHand;
        this.hitResult = hitResult;
        BlockPos hitPos = hitResult.getBlockPos();
        // Calls canBeReplaced() with no argument, while Minecraft passes this placement context so
        // the held item can affect replacement.
        this.clickedPos = level.getBlockState(hitPos).canBeReplaced() ? hitPos : hitPos.relative(hitResult.getDirection());
    }

    public Level getLevel() {
        return level;
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public BlockPos getClickedPos() {
        return clickedPos;
    }

    public Direction getClickedFace() {
        return hitResult.getDirection();
    }

    public Direction getHorizontalDirection() {
        return player == null ? Direction.NORTH : Direction.fromYRot(player.getYRot());
    }
}
