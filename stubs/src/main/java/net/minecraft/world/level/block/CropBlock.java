// Stand-in for Minecraft's CropBlock: age, growth by light and farmland, bonemeal (the game itself cannot be had here).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Its outline is the inherited full cube, unlike the game's crop, whose outline grows with its
 * age.
 */
public class CropBlock extends Block implements BonemealableBlock {
    public static final MapCodec<CropBlock> CODEC = simpleCodec(CropBlock::new);
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;

    public CropBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(getAgeProperty(), 0));
    }

    @Override
    public MapCodec<? extends CropBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    protected IntegerProperty getAgeProperty() {
        return AGE;
    }

    public int getMaxAge() {
        return 7;
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return state.getValue(getAgeProperty()) < getMaxAge();
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.getValue(getAgeProperty());
        if (level.getRawBrightness(pos, 0) >= 9 && age < getMaxAge()) {
            float speed = getGrowthSpeed(state, level, pos);
            if (random.nextInt((int) (25.0F / speed) + 1) == 0) {
                level.setBlock(pos, state.setValue(getAgeProperty(), age + 1), UPDATE_CLIENTS);
            }
        }
    }

    public void growCrops(Level level, BlockPos pos, BlockState state) {
        int age = Math.min(state.getValue(getAgeProperty()) + 2 + level.random.nextInt(4), getMaxAge());
        level.setBlock(pos, state.setValue(getAgeProperty(), age), UPDATE_CLIENTS);
    }

    protected static float getGrowthSpeed(BlockState state, BlockGetter level, BlockPos pos) {
        Block block = state.getBlock();
        float speed = 1.0F;
        BlockPos below = pos.below();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // Farmland always counts as dry here, 1 under the crop and 1/4 around it, while
                // the game counts moist farmland as 3 and 3/4. Nine farmland blocks give speed 1 +
                // 1 + 8 × 0.25 = 4 here, for a growth chance of 1 in (int)(25 / 4) + 1 = 7; the
                // game gives speed 10 and a chance of 1 in 3.
                float soil = level.getBlockState(below.offset(dx, 0, dz)).is(Blocks.FARMLAND) ? 1.0F : 0.0F;
                speed += dx == 0 && dz == 0 ? soil : soil / 4.0F;
            }
        }
        boolean rowX = level.getBlockState(pos.west()).is(block) || level.getBlockState(pos.east()).is(block);
        boolean rowZ = level.getBlockState(pos.north()).is(block) || level.getBlockState(pos.south()).is(block);
        boolean diagonal = level.getBlockState(pos.offset(-1, 0, -1)).is(block) || level.getBlockState(pos.offset(1, 0, -1)).is(block)
                || level.getBlockState(pos.offset(1, 0, 1)).is(block) || level.getBlockState(pos.offset(-1, 0, 1)).is(block);
        if (rowX && rowZ || diagonal) {
            speed /= 2.0F;
        }
        return speed;
    }

    protected static boolean hasSufficientLight(LevelReader level, BlockPos pos) {
        return level.getRawBrightness(pos, 0) >= 8;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return hasSufficientLight(level, pos) && level.getBlockState(pos.below()).is(Blocks.FARMLAND);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
            BlockPos pos, BlockPos neighborPos) {
        return state.canSurvive(level, pos) ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return state.getValue(getAgeProperty()) < getMaxAge();
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        growCrops(level, pos, state);
    }
}
