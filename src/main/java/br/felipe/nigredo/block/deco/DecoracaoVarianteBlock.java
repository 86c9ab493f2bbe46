/*
 * A decoration block with a horizontal facing and a variant index that the player cycles by using
 * the block with an empty hand. Each instance takes its north outline and its number of variants
 * from the constructor. It builds the other three facings' outlines once, and getShape picks one
 * per state. The subclasses add their own properties by calling createBlockStateDefinition on this
 * class and registering a fuller default state.
 */
package br.felipe.nigredo.block.deco;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Decoração com FACING cardinal e 1..8 modelos, alternados pelo jogador com o clique
 * (agachado volta para o anterior).
 */
public class DecoracaoVarianteBlock extends Block {

    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * The property always ranges from 0 to 7, and totalVariantes limits which of those values the
     * cycling reaches.
     */
    public static final IntegerProperty VARIANTE = IntegerProperty.create("variante", 0, 7);

    private final int totalVariantes;
    private final VoxelShape shapeNorth, shapeEast, shapeSouth, shapeWest;

    public DecoracaoVarianteBlock(BlockBehaviour.Properties properties, VoxelShape shapeNorth, int totalVariantes) {
        super(properties);
        // The 1 to 8 limit matches the range of VARIANTE. Any other count throws during
        // construction.
        if (totalVariantes < 1 || totalVariantes > 8) {
            throw new IllegalArgumentException("Uma decoração deve possuir entre 1 e 8 variações.");
        }
        this.totalVariantes = totalVariantes;
        this.shapeNorth = shapeNorth;
        // The shapes are stored per instance because each block gets its own north outline.
        this.shapeEast = ShapeUtil.rotacionarY(shapeNorth, 1);
        this.shapeSouth = ShapeUtil.rotacionarY(shapeNorth, 2);
        this.shapeWest = ShapeUtil.rotacionarY(shapeNorth, 3);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(VARIANTE, 0));
    }

    public int totalVariantes() { return totalVariantes; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, VARIANTE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The block faces against the player's look direction, so it is placed with its front
        // toward the player.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // A stored index above the last variant is clamped first. For example, 7 on a
        // three-variant block counts as 2.
        int atual = Math.min(state.getValue(VARIANTE), totalVariantes - 1);
        // Sneaking steps backward, and floorMod wraps below zero. With 3 variants, 0 goes back to
        // 2, and going forward, 2 wraps to 0.
        int proxima = player.isShiftKeyDown()
                ? Math.floorMod(atual - 1, totalVariantes)
                : (atual + 1) % totalVariantes;
        // Only the server changes the block, plays the click to nearby players (a null player
        // excludes no one) and shows the 1-based index in the action bar.
        if (!level.isClientSide) {
            level.setBlock(pos, state.setValue(VARIANTE, proxima), Block.UPDATE_ALL);
            level.playSound(null, pos, SoundEvents.WOODEN_BUTTON_CLICK_ON,
                    SoundSource.BLOCKS, 0.45f, 1.15f);
            player.displayClientMessage(Component.translatable(
                    "message.nigredo.decor.variant", proxima + 1, totalVariantes), true);
        }
        // The client gets SUCCESS, which makes the arm swing, and the server gets CONSUME.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // FACING only holds horizontal values, so default covers just NORTH.
        return switch (state.getValue(FACING)) {
            case EAST -> shapeEast;
            case SOUTH -> shapeSouth;
            case WEST -> shapeWest;
            default -> shapeNorth;
        };
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is turned into the matching rotation of the facing and applied through rotate.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }
}
