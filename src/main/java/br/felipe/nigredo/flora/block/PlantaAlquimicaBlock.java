/*
 * Implements a crop that grows through ages 0 to 3 by random ticks or bonemeal and then waits
 * before a scheduled tick turns it ancient at age 4. Whenever a plant reaches age 3, an absolute
 * target game time is stored in FloraMaturitySavedData under its position and a tick is scheduled
 * for that time. The tick compares the stored target with the current game time before promoting
 * the plant. Shearing at age 3 or 4 drops the harvest item and sometimes a seed, resets the plant
 * to age 1 and clears the stored entry. Removing the block also clears the entry. The advanced
 * flag slows growth and changes yields and particles.
 */
package br.felipe.nigredo.flora.block;

import br.felipe.nigredo.flora.FloraMaturitySavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class PlantaAlquimicaBlock extends CropBlock {
   /**
    * Age 3 is reached by growth, while age 4 is set only by the scheduled tick.
    */
   public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 4);
   public static final int MATURE_AGE = 3;
   public static final int ANCIENT_AGE = 4;
   /**
    * At the standard 20 game ticks per second, this delay is one hour.
    */
   public static final int ANCIENT_DELAY_TICKS = 72000;
   /**
    * The array is indexed directly by the AGE value, so it must keep exactly one entry for each
    * value from 0 to 4.
    */
   private static final VoxelShape[] SHAPES = new VoxelShape[]{
      Block.box(2.0, 0.0, 2.0, 14.0, 3.0, 14.0),
      Block.box(1.0, 0.0, 1.0, 15.0, 6.0, 15.0),
      Block.box(1.0, 0.0, 1.0, 15.0, 10.0, 15.0),
      Block.box(0.0, 0.0, 0.0, 16.0, 14.0, 16.0),
      Block.box(0.0, 0.0, 0.0, 16.0, 15.0, 16.0)
   };
   private final ResourceLocation seedId;
   private final ResourceLocation harvestId;
   private final boolean advanced;

   protected PlantaAlquimicaBlock(BlockBehaviour.Properties properties, String seedId, String harvestId, boolean advanced) {
      super(properties);
      this.seedId = ResourceLocation.parse(seedId);
      this.harvestId = ResourceLocation.parse(harvestId);
      this.advanced = advanced;
      this.registerDefaultState(this.stateDefinition.any().setValue(AGE, 0));
   }

   public boolean isAdvanced() {
      return this.advanced;
   }

   protected IntegerProperty getAgeProperty() {
      return AGE;
   }

   /**
    * This returns the ancient age rather than MATURE_AGE, so any CropBlock logic that reads the
    * maximum treats age 4 as the top of the range.
    */
   public int getMaxAge() {
      return ANCIENT_AGE;
   }

   protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
      builder.add(AGE);
   }

   protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
      return SHAPES[state.getValue(AGE)];
   }

   protected ItemLike getBaseSeedId() {
      return BuiltInRegistries.ITEM.get(this.seedId);
   }

   public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
      return new ItemStack(BuiltInRegistries.ITEM.get(this.seedId));
   }

   /**
    * Only ages 0 to 2 take random ticks. Mature and ancient plants change only through the
    * scheduled tick or shearing.
    */
   protected boolean isRandomlyTicking(BlockState state) {
      return state.getValue(AGE) < MATURE_AGE;
   }

   protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
      int age = state.getValue(AGE);
      if (age < MATURE_AGE && hasSufficientLight(level, pos)) {
         float growthSpeed = getGrowthSpeed(state, level, pos);
         // The random bound is (int)(divisor / growthSpeed) + 1. For example, a speed of 1.0 gives
         // 53 for a normal plant (a 1 in 53 chance per tick) and 71 for an advanced one. A speed
         // of 4.0 gives 14. The +1 keeps the bound at least 1 when the division truncates to 0.
         float divisor = this.advanced ? 70.0F : 52.0F;
         if (random.nextInt((int)(divisor / growthSpeed) + 1) == 0) {
            this.advanceTo(level, pos, state, age + 1);
         }
      }
   }

   public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
      return state.getValue(AGE) < MATURE_AGE;
   }

   public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
      // A use of bonemeal advances the plant only 5% of the time.
      return random.nextFloat() < 0.05F;
   }

   public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
      int age = state.getValue(AGE);
      if (age < MATURE_AGE) {
         this.advanceTo(level, pos, state, age + 1);
      }
   }

   /**
    * This path is the same as advanceTo, but it accepts any Level and starts the maturity timer
    * only on the server side.
    */
   public void growCrops(Level level, BlockPos pos, BlockState state) {
      int age = state.getValue(AGE);
      if (age < MATURE_AGE) {
         BlockState next = state.setValue(AGE, age + 1);
         level.setBlock(pos, next, Block.UPDATE_CLIENTS);
         if (!level.isClientSide && level instanceof ServerLevel serverLevel && age + 1 == MATURE_AGE) {
            this.beginMatureTimer(serverLevel, pos);
         }
      }
   }

   private void advanceTo(ServerLevel level, BlockPos pos, BlockState state, int targetAge) {
      // Clamping means growth can never skip past age 3 into the ancient stage.
      int clampedAge = Math.min(targetAge, MATURE_AGE);
      level.setBlock(pos, state.setValue(AGE, clampedAge), Block.UPDATE_CLIENTS);
      if (clampedAge == MATURE_AGE) {
         this.beginMatureTimer(level, pos);
      }
   }

   private void beginMatureTimer(ServerLevel level, BlockPos pos) {
      // An absolute target is stored, not a delay, so tick can judge readiness from the game time
      // even if the scheduled tick fires early or is rescheduled.
      long target = level.getGameTime() + ANCIENT_DELAY_TICKS;
      FloraMaturitySavedData.get(level).mark(pos, target);
      level.scheduleTick(pos, this, ANCIENT_DELAY_TICKS);
   }

   // Promotes a mature plant to the ancient stage once its stored maturity time has passed.
   protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
      // A negative target means no timer is pending, so a tick without a stored entry does
      // nothing.
      FloraMaturitySavedData data = FloraMaturitySavedData.get(level);
      long target = data.target(pos);
      if (target < 0L) {
         return;
      }

      // If the plant is no longer at age 3, the stored entry is stale and is dropped without
      // promoting.
      if (state.getValue(AGE) != MATURE_AGE) {
         data.remove(pos);
         return;
      }

      // If the target has not yet passed, the tick is rescheduled for the remainder. For example,
      // a target of 100000 at game time 40000 waits another 60000 ticks. The cast to int is capped
      // at Integer.MAX_VALUE.
      long remaining = target - level.getGameTime();
      if (remaining > 0L) {
         level.scheduleTick(pos, this, (int)Math.min(remaining, Integer.MAX_VALUE));
         return;
      }

      // The plant is promoted before its entry is removed. Advanced plants show 12 enchant
      // particles and others show 7 happy-villager particles.
      level.setBlock(pos, state.setValue(AGE, ANCIENT_AGE), Block.UPDATE_CLIENTS);
      data.remove(pos);
      level.sendParticles(
         this.advanced ? ParticleTypes.ENCHANT : ParticleTypes.HAPPY_VILLAGER,
         pos.getX() + 0.5,
         pos.getY() + 0.75,
         pos.getZ() + 0.5,
         this.advanced ? 12 : 7,
         0.22,
         0.28,
         0.22,
         0.015
      );
   }

   protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
      int age = state.getValue(AGE);
      // Only shears on a plant at age 3 or 4 harvest it. Any other item or age falls through to
      // the default interaction.
      if (stack.is(Items.SHEARS) && age >= MATURE_AGE) {
         // The client only reports success. Drops, damage and the state change happen on the
         // server.
         if (level.isClientSide) {
            return ItemInteractionResult.SUCCESS;
         }

         boolean ancient = age == ANCIENT_AGE;
         RandomSource random = level.getRandom();
         int ingredientCount = this.calculateIngredientCount(random, ancient);
         int seedCount = this.calculateSeedCount(random, ancient);
         Item harvest = BuiltInRegistries.ITEM.get(this.harvestId);
         Item seed = BuiltInRegistries.ITEM.get(this.seedId);

         Block.popResource(level, pos, new ItemStack(harvest, ingredientCount));
         // The harvest stack always has at least one item, but the seed stack is dropped only when
         // the roll succeeds.
         if (seedCount > 0) {
            Block.popResource(level, pos, new ItemStack(seed, seedCount));
         }

         // The shears lose 1 durability, taken from whichever hand was used.
         stack.hurtAndBreak(1, player, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
         // The plant resets to age 1, not 0. This puts it back below MATURE_AGE, so random ticking
         // resumes.
         level.setBlock(pos, state.setValue(AGE, 1), Block.UPDATE_ALL);
         if (level instanceof ServerLevel serverLevel) {
            // Clearing the entry makes any tick still scheduled from the mature stage find no
            // target and return.
            FloraMaturitySavedData.get(serverLevel).remove(pos);
            serverLevel.sendParticles(
               ancient ? ParticleTypes.ENCHANT : ParticleTypes.HAPPY_VILLAGER,
               pos.getX() + 0.5,
               pos.getY() + 0.65,
               pos.getZ() + 0.5,
               ancient ? 13 : 7,
               0.20,
               0.25,
               0.20,
               0.018
            );
         }
         // Ancient plants play the shear sound at a lower pitch.
         level.playSound(null, pos, SoundEvents.SHEEP_SHEAR, SoundSource.BLOCKS, 0.75F, ancient ? 0.82F : 1.05F);
         return ItemInteractionResult.SUCCESS;
      }

      return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
   }

   /**
    * Yields are as follows. Normal ancient plants give 2, or 3 with a 25% chance. Normal mature
    * plants give 1, or 2 with a 20% chance. Advanced ancient plants give 1, or 2 with a 35%
    * chance. Advanced mature plants give 1, or 2 with a 5% chance.
    */
   private int calculateIngredientCount(RandomSource random, boolean ancient) {
      if (!this.advanced) {
         if (ancient) {
            return 2 + (random.nextFloat() < 0.25F ? 1 : 0);
         }
         return 1 + (random.nextFloat() < 0.20F ? 1 : 0);
      }

      if (ancient) {
         return 1 + (random.nextFloat() < 0.35F ? 1 : 0);
      }
      return 1 + (random.nextFloat() < 0.05F ? 1 : 0);
   }

   private int calculateSeedCount(RandomSource random, boolean ancient) {
      // At most one seed drops. The chance is 10% for advanced ancient plants, 5% for advanced
      // mature plants, 20% for normal ancient plants and 10% for normal mature plants.
      float chance = this.advanced
         ? (ancient ? 0.10F : 0.05F)
         : (ancient ? 0.20F : 0.10F);
      return random.nextFloat() < chance ? 1 : 0;
   }

   @Override
   protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
      // Age changes keep the same block, so the entry is cleared only when the block is replaced
      // by a different block.
      if (!state.is(newState.getBlock()) && level instanceof ServerLevel serverLevel) {
         FloraMaturitySavedData.get(serverLevel).remove(pos);
      }
      super.onRemove(state, level, pos, newState, movedByPiston);
   }
}
