// Stand-in for Minecraft's Level: a map of positions to block states plus block entities, scheduled ticks, entities and game time, advanced by tick() (the game itself cannot be had here).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelAccessor {
    private static final int MIN_Y = -64;
    private static final int RANDOM_TICK_SPEED = 3;
    private static final int MAX_UPDATE_DEPTH = 512;

    public final boolean isClientSide;
    public final RandomSource random;
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private long gameTime;
    private long nextTickOrder;

    protected Level(boolean isClientSide, RandomSource random) {
        this.isClientSide = isClientSide;
        this.random = random;
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILTIN;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        // Any position never set reads as air, with no build-height limit; Minecraft returns void
        // air outside the level's height range.
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    @Override
    public boolean hasChunkAt(BlockPos pos) {
        // Always true here, whereas Minecraft answers by whether the chunk holding the position is
        // loaded.
        return true;
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, MAX_UPDATE_DEPTH);
    }

    /**
     * Only UPDATE_KNOWN_SHAPE is read from the flags, and neighbors learn of the change only
     * through updateShape. Minecraft also calls neighborChanged on them and refuses positions
     * outside the build height.
     */
    private boolean setBlock(BlockPos pos, BlockState state, int flags, int depthLeft) {
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        pos = pos.immutable();
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (!isClientSide) {
            old.onRemove(this, pos, state, false);
        } else if (!old.is(state.getBlock()) && old.getBlock() instanceof EntityBlock) {
            removeBlockEntity(pos);
        }
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity existing = getBlockEntity(pos);
            if (existing == null) {
                BlockEntity created = entityBlock.newBlockEntity(pos, state);
                if (created != null) {
                    setBlockEntity(created);
                }
            } else {
                existing.setBlockState(state);
            }
        }
        if (!isClientSide) {
            state.onPlace(this, pos, old, false);
        }
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && depthLeft > 0 && getBlockState(pos) == state) {
            for (Direction direction : Direction.values()) {
                BlockPos neighborPos = pos.relative(direction);
                BlockState neighbor = getBlockState(neighborPos);
                BlockState updated = neighbor.updateShape(direction.getOpposite(), state, this, neighborPos, pos);
                if (updated != neighbor) {
                    if (updated.isAir()) {
                        destroyBlock(neighborPos, true, depthLeft - 1);
                    } else {
                        setBlock(neighborPos, updated, flags, depthLeft - 1);
                    }
                }
            }
        }
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return destroyBlock(pos, dropBlock, MAX_UPDATE_DEPTH);
    }

    private boolean destroyBlock(BlockPos pos, boolean dropBlock, int depthLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (dropBlock) {
            // Drops one item of the block itself instead of rolling its loot table. It leaves air
            // even where Minecraft would leave the block's fluid.
            Block.popResource(this, pos, new ItemStack(state.getBlock().asItem()));
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL, depthLeft);
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity blockEntity = blockEntities.get(pos);
        return blockEntity == null || blockEntity.isRemoved() ? null : blockEntity;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        BlockEntity previous = blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        if (previous != null && previous != blockEntity) {
            previous.setRemoved();
        }
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.setRemoved();
        }
    }

    /**
     * sendBlockUpdated, playSound and playLocalSound do nothing here, so no sound or client update
     * ever results.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /**
     * Always accepts the entity, with no NeoForge join event and no duplicate check, unlike a
     * Minecraft server level.
     */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB area) {
        return getEntitiesOfClass(Entity.class, area, entity -> entity != except);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, entity -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isRemoved() && type.isInstance(entity) && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player && !player.isRemoved()) {
                players.add(player);
            }
        }
        return players;
    }

    @Nullable
    public Player getNearestPlayer(double x, double y, double z, double distance, boolean creativeToo) {
        Player nearest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player player : players()) {
            if (player.isSpectator() || !creativeToo && player.isCreative()) {
                continue;
            }
            double d = player.distanceToSqr(x, y, z);
            if (d < best) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        BlockPos at = pos.immutable();
        if (scheduledTicks.stream().noneMatch(t -> t.pos().equals(at) && t.block() == block)) {
            scheduledTicks.add(new ScheduledTick(at, block, gameTime + delay, nextTickOrder++));
        }
    }

    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius, interaction != ExplosionInteraction.NONE);
        explosion.explode();
        return explosion;
    }

    @Override
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        int top = MIN_Y;
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos at = entry.getKey();
            BlockState state = entry.getValue();
            boolean blocksMotion = !state.getCollisionShape(this, at).isEmpty() || !state.getFluidState().isEmpty();
            if (at.getX() == pos.getX() && at.getZ() == pos.getZ() && at.getY() + 1 > top && blocksMotion && !state.is(Blocks.OAK_LEAVES)) {
                top = at.getY() + 1;
            }
        }
        return new BlockPos(pos.getX(), top, pos.getZ());
    }

    @Override
    public int getRawBrightness(BlockPos pos, int skyDarken) {
        int light = canSeeSky(pos) ? 15 - skyDarken : 0;
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos at = entry.getKey();
            int distance = Math.abs(at.getX() - pos.getX()) + Math.abs(at.getY() - pos.getY()) + Math.abs(at.getZ() - pos.getZ());
            light = Math.max(light, entry.getValue().getLightEmission() - distance);
        }
        return Math.max(light, 0);
    }

    private boolean canSeeSky(BlockPos pos) {
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos at = entry.getKey();
            BlockState state = entry.getValue();
            if (at.getX() == pos.getX() && at.getZ() == pos.getZ() && at.getY() > pos.getY() && state.canOcclude()
                    && Shapes.join(Shapes.block(), state.getShape(this, at), BooleanOp.ONLY_FIRST).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A Minecraft server ticks blocks first, then entities, and block entities last; here block
     * entities come first. No Pre tick events are posted.
     */
    public void tick() {
        gameTime++;
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            tickBlockEntity(blockEntity);
        }
        if (this instanceof ServerLevel server) {
            runScheduledTicks(server);
            Set<BlockPos> sections = new LinkedHashSet<>();
            for (BlockPos pos : blocks.keySet()) {
                sections.add(new BlockPos(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4));
            }
            for (BlockPos section : sections) {
                for (int i = 0; i < RANDOM_TICK_SPEED; i++) {
                    randomTickAt(server, new BlockPos((section.getX() << 4) + random.nextInt(16),
                            (section.getY() << 4) + random.nextInt(16), (section.getZ() << 4) + random.nextInt(16)));
                }
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
            }
        }
        entities.removeIf(Entity::isRemoved);
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    /**
     * Not part of Minecraft's Level. It random-ticks every stored block once and needs this level
     * to be a ServerLevel, or the cast fails.
     */
    public void randomTickAll() {
        for (BlockPos pos : List.copyOf(blocks.keySet())) {
            randomTickAt((ServerLevel) this, pos);
        }
    }

    private void randomTickAt(ServerLevel server, BlockPos pos) {
        BlockState state = getBlockState(pos);
        if (state.isRandomlyTicking()) {
            state.randomTick(server, pos, random);
        }
    }

    @SuppressWarnings("unchecked")
    private void tickBlockEntity(BlockEntity blockEntity) {
        BlockState state = getBlockState(blockEntity.getBlockPos());
        if (!blockEntity.isRemoved() && state.getBlock() instanceof EntityBlock entityBlock && blockEntity.getType().isValid(state)) {
            BlockEntityTicker<BlockEntity> ticker = entityBlock.getTicker(this, state, (BlockEntityType<BlockEntity>) blockEntity.getType());
            if (ticker != null) {
                ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
            }
        }
    }

    private void runScheduledTicks(ServerLevel server) {
        List<ScheduledTick> due = scheduledTicks.stream()
                .filter(t -> t.due() <= gameTime)
                .sorted(Comparator.comparingLong(ScheduledTick::due).thenComparingLong(ScheduledTick::order))
                .toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick scheduled : due) {
            BlockState state = getBlockState(scheduled.pos());
            if (state.is(scheduled.block())) {
                state.tick(server, scheduled.pos(), random);
            }
        }
    }

    private record ScheduledTick(BlockPos pos, Block block, long due, long order) {
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK
    }
}
