/*
 * Grows moss faces around a cauldron only when a player adds an ingredient or extracts a potion;
 * the per-tick hook just ages the block entity. Each activity runs only on the server for an
 * unlocked cauldron. It counts faces inside a sphere of radius 8 and stops at 48. Otherwise it
 * grows from existing moss blocks, falling back to seeding a random spot, and plays particles and
 * a sound when a face lands. Every placement goes through tryPlaceFace, and faces are read as
 * boolean state properties named after directions.
 */
package br.felipe.nigredo.flora.mofo;

import br.felipe.nigredo.block.CaldeiraoNigredoBlockEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

/*
 * Orquestra a ativação do musgo por ciclos do caldeirão e por atividade manual.
 * O comportamento usa colonização discreta por faces livres, simulando crescimento orgânico com custo limitado no servidor.
 */
public final class MofoAzuthManager {
    public static final long ACTIVATION_TICKS = 48_000L;
    /**
     * A position is inside when its squared distance to the cauldron is at most 64: offset (8,0,0)
     * gives 64 and is in, while (6,6,0) gives 72 and is out.
     */
    public static final int RADIUS = 8;
    /**
     * Caps the sum of occupied faces over all moss blocks in the sphere, not the block count: one
     * block with three faces counts as 3.
     */
    public static final int MAX_FACES = 48;

    /**
     * Random samples per seeding pass; samples that fall outside the sphere still use up an
     * attempt.
     */
    private static final int INITIAL_ATTEMPTS = 64;
    /**
     * At most this many shuffled colony blocks are tried in one spread.
     */
    private static final int LOCAL_ATTEMPTS = 24;

    private MofoAzuthManager() {
    }

    public static void tickCaldeirao(Level level, BlockPos cauldronPos, BlockState cauldronState, CaldeiraoNigredoBlockEntity blockEntity) {
        // Client-side ticks return here, so the age only advances on the server.
        if (!(level instanceof ServerLevel)) {
            return;
        }

        /*
         * O tick apenas envelhece o caldeirão; a colonização nunca acontece aqui.
         * O jogador precisa mexer no caldeirão para que o musgo se espalhe.
         */
        blockEntity.advanceMofoAgeTicks();
    }

    public static void onIngredientAdded(Level level, BlockPos cauldronPos, CaldeiraoNigredoBlockEntity blockEntity) {
        trySpreadFromActivity(level, cauldronPos, blockEntity, Activity.INGREDIENT_ADDED);
    }

    public static void onPotionExtracted(Level level, BlockPos cauldronPos, CaldeiraoNigredoBlockEntity blockEntity) {
        trySpreadFromActivity(level, cauldronPos, blockEntity, Activity.POTION_EXTRACTED);
    }

    private static void trySpreadFromActivity(Level level, BlockPos cauldronPos, CaldeiraoNigredoBlockEntity blockEntity, Activity activity) {
        // Client levels and cauldrons whose block entity reports moss as locked do nothing.
        if (!(level instanceof ServerLevel serverLevel) || !blockEntity.isMofoUnlocked()) {
            return;
        }

        // One success sets exactly one face, so starting from at most 47 the total can reach 48
        // but not pass it.
        int currentFaces = countFaces(serverLevel, cauldronPos);
        if (currentFaces >= MAX_FACES) {
            return;
        }

        RandomSource random = serverLevel.getRandom();
        boolean placed;
        // With no faces in range there is nothing to grow from, so seeding is tried directly.
        // Otherwise local growth goes first, and seeding runs only when every colony attempt
        // fails.
        if (currentFaces == 0) {
            placed = tryInitialColonization(serverLevel, cauldronPos, random);
        } else {
            placed = trySpreadExistingColony(serverLevel, cauldronPos, random);
            if (!placed) {
                placed = tryInitialColonization(serverLevel, cauldronPos, random);
            }
        }

        // Particles and sound play only when a face was actually placed.
        if (!placed) {
            return;
        }

        // Extraction emits 9 enchant particles and an added ingredient 5 reverse-portal particles,
        // just above the cauldron's center.
        serverLevel.sendParticles(
            activity == Activity.POTION_EXTRACTED ? ParticleTypes.ENCHANT : ParticleTypes.REVERSE_PORTAL,
            cauldronPos.getX() + 0.5D,
            cauldronPos.getY() + 1.05D,
            cauldronPos.getZ() + 0.5D,
            activity == Activity.POTION_EXTRACTED ? 9 : 5,
            0.22D,
            0.10D,
            0.22D,
            0.01D
        );
        // A null player means the sound is sent to every nearby player, including the one acting.
        // Extraction is louder (0.42) and lower-pitched (1.18) than an added ingredient (0.28,
        // 1.36).
        serverLevel.playSound(
            null,
            cauldronPos,
            SoundEvents.SCULK_BLOCK_SPREAD,
            SoundSource.BLOCKS,
            activity == Activity.POTION_EXTRACTED ? 0.42F : 0.28F,
            activity == Activity.POTION_EXTRACTED ? 1.18F : 1.36F
        );
    }

    private static boolean tryInitialColonization(ServerLevel level, BlockPos cauldronPos, RandomSource random) {
        for (int attempt = 0; attempt < INITIAL_ATTEMPTS; attempt++) {
            // nextInt(17) gives 0..16, so each offset lies in -8..8. Cube corners beyond the
            // sphere are skipped: (8,8,0) gives 128 > 64.
            int dx = random.nextInt(RADIUS * 2 + 1) - RADIUS;
            int dy = random.nextInt(RADIUS * 2 + 1) - RADIUS;
            int dz = random.nextInt(RADIUS * 2 + 1) - RADIUS;
            if (dx * dx + dy * dy + dz * dz > RADIUS * RADIUS) {
                continue;
            }

            BlockPos target = cauldronPos.offset(dx, dy, dz);
            if (tryAnyFace(level, cauldronPos, target, random)) {
                return true;
            }
        }
        return false;
    }

    private static boolean trySpreadExistingColony(ServerLevel level, BlockPos cauldronPos, RandomSource random) {
        // Scans the whole 17×17×17 cube on every call.
        List<BlockPos> colonies = collectColonyBlocks(level, cauldronPos);
        if (colonies.isEmpty()) {
            return false;
        }

        // The java.util.Random is seeded from the level's RandomSource, so the shuffle order still
        // comes from the level's randomness.
        Collections.shuffle(colonies, new Random(random.nextLong()));
        // Ten colony blocks means ten tries; forty means only the first 24 after shuffling.
        int attempts = Math.min(LOCAL_ATTEMPTS, colonies.size());
        for (int index = 0; index < attempts; index++) {
            BlockPos sourcePos = colonies.get(index);
            BlockState sourceState = level.getBlockState(sourcePos);

            /*
             * Crescimento fraco: preferimos crescer na mesma superfície do pai.
             * Assim o musgo parece se espalhar por tapetes laterais, não surgir em pontos aleatórios.
             */
            List<Direction> occupiedFaces = occupiedFaces(sourceState);
            Collections.shuffle(occupiedFaces, new Random(random.nextLong()));
            for (Direction supportDirection : occupiedFaces) {
                List<Direction> tangents = tangentialDirections(supportDirection);
                Collections.shuffle(tangents, new Random(random.nextLong()));
                for (Direction tangent : tangents) {
                    // The target sits beside the source, and the face keeps the source's support
                    // direction. Its support block therefore borders the source's support, which
                    // continues the same surface.
                    BlockPos target = sourcePos.relative(tangent);
                    if (!insideRadius(cauldronPos, target)) {
                        continue;
                    }
                    if (tryPlaceFace(level, target, supportDirection)) {
                        return true;
                    }
                }
            }

            // When no tangential cell fits, other sides of the source itself are tried, because
            // tryPlaceFace can add a face to existing moss.
            if (tryAnyFace(level, cauldronPos, sourcePos, random)) {
                return true;
            }

            // Last, one random cell from the 3×3×3 cube around the source is tried; all-zero
            // offsets pick the source again.
            BlockPos nearby = sourcePos.offset(random.nextInt(3) - 1, random.nextInt(3) - 1, random.nextInt(3) - 1);
            if (insideRadius(cauldronPos, nearby) && tryAnyFace(level, cauldronPos, nearby, random)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the four directions off the support axis in a new mutable list that callers shuffle.
     * A NORTH support, for example, gives UP, DOWN, EAST and WEST.
     */
    private static List<Direction> tangentialDirections(Direction supportDirection) {
        List<Direction> directions = new ArrayList<>();
        for (Direction direction : Direction.values()) {
            if (direction.getAxis() != supportDirection.getAxis()) {
                directions.add(direction);
            }
        }
        return directions;
    }

    private static boolean tryAnyFace(ServerLevel level, BlockPos cauldronPos, BlockPos target, RandomSource random) {
        if (!insideRadius(cauldronPos, target)) {
            return false;
        }

        // List.of is immutable and shuffle would throw on it, so the directions are copied into an
        // ArrayList first.
        List<Direction> directions = new ArrayList<>(List.of(Direction.values()));
        Collections.shuffle(directions, new Random(random.nextLong()));
        for (Direction supportDirection : directions) {
            if (tryPlaceFace(level, target, supportDirection)) {
                return true;
            }
        }
        return false;
    }

    private static boolean tryPlaceFace(ServerLevel level, BlockPos target, Direction supportDirection) {
        // Any fluid in the cell, still or flowing, blocks placement.
        if (!level.getFluidState(target).isEmpty()) {
            return false;
        }

        BlockState current = level.getBlockState(target);
        MofoAzuthBlock mofo = MofoAzuthBlocks.MOFO_AZUTH.get();
        // Only air or an existing moss block can receive a face; other replaceable blocks are
        // refused.
        if (!current.isAir() && !current.is(mofo)) {
            return false;
        }

        BlockPos supportPos = target.relative(supportDirection);
        BlockState supportState = level.getBlockState(supportPos);
        // The neighbor on the chosen side must have full-cube collision.
        if (!supportState.isCollisionShapeFullBlock(level, supportPos)) {
            return false;
        }

        // This is null when the block has no boolean property named after that direction.
        BooleanProperty faceProperty = faceProperty(mofo, supportDirection);
        if (faceProperty == null) {
            return false;
        }

        // Building on the current moss state keeps the faces it already has.
        BlockState base = current.is(mofo) ? current : mofo.defaultBlockState();
        // A face that is already set counts as a failure, so it is never reported as new growth.
        if (base.getValue(faceProperty)) {
            return false;
        }

        BlockState placed = base.setValue(faceProperty, true);
        // The block's own survival rule gets the final say before anything is written.
        if (!placed.canSurvive(level, target)) {
            return false;
        }

        // UPDATE_ALL notifies neighbors and sends the change to clients.
        level.setBlock(target, placed, Block.UPDATE_ALL);
        level.sendParticles(
            ParticleTypes.MYCELIUM,
            target.getX() + 0.5D,
            target.getY() + 0.5D,
            target.getZ() + 0.5D,
            5,
            0.25D,
            0.25D,
            0.25D,
            0.02D
        );
        return true;
    }

    private static int countFaces(ServerLevel level, BlockPos cauldronPos) {
        int count = 0;
        for (BlockPos pos : BlockPos.betweenClosed(
            cauldronPos.offset(-RADIUS, -RADIUS, -RADIUS),
            cauldronPos.offset(RADIUS, RADIUS, RADIUS)
        )) {
            if (!insideRadius(cauldronPos, pos)) {
                continue;
            }

            BlockState state = level.getBlockState(pos);
            if (!state.is(MofoAzuthBlocks.MOFO_AZUTH.get())) {
                continue;
            }
            count += occupiedFaces(state).size();
            // Returns as soon as the cap is reached, so the result can exceed 48 when one block
            // tips the sum over but stops the scan early.
            if (count >= MAX_FACES) {
                return count;
            }
        }
        return count;
    }

    private static List<BlockPos> collectColonyBlocks(ServerLevel level, BlockPos cauldronPos) {
        List<BlockPos> result = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(
            cauldronPos.offset(-RADIUS, -RADIUS, -RADIUS),
            cauldronPos.offset(RADIUS, RADIUS, RADIUS)
        )) {
            if (!insideRadius(cauldronPos, pos)) {
                continue;
            }
            if (level.getBlockState(pos).is(MofoAzuthBlocks.MOFO_AZUTH.get())) {
                // betweenClosed reuses one mutable position, so each hit is stored as an immutable
                // copy.
                result.add(pos.immutable());
            }
        }
        return result;
    }

    /**
     * Checks all six directions and returns a new list, so callers can shuffle it.
     */
    private static List<Direction> occupiedFaces(BlockState state) {
        List<Direction> result = new ArrayList<>();
        for (Direction direction : Direction.values()) {
            BooleanProperty property = faceProperty(state.getBlock(), direction);
            if (property != null && state.getValue(property)) {
                result.add(direction);
            }
        }
        return result;
    }

    private static BooleanProperty faceProperty(Block block, Direction direction) {
        // Direction names are the lowercase property names, such as "north".
        Property<?> property = block.getStateDefinition().getProperty(direction.getName());
        if (property instanceof BooleanProperty booleanProperty) {
            return booleanProperty;
        }
        return null;
    }

    private static boolean insideRadius(BlockPos center, BlockPos target) {
        // The squared distance is compared with RADIUS squared, so no square root is needed.
        return center.distSqr(target) <= RADIUS * RADIUS;
    }

    /**
     * The activity only selects the particles and sound; the growth logic is the same for both
     * values.
     */
    private enum Activity {
        INGREDIENT_ADDED,
        POTION_EXTRACTED
    }
}
