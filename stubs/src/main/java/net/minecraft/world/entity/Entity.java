// Stand-in for Minecraft's Entity: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import org.jetbrains.annotations.Nullable;

public abstract class Entity extends AttachmentHolder {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean removed;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private boolean onGround;
    @Nullable
    private Component customName;
    @Nullable
    private CompoundTag persistentData;
    public int tickCount;
    public boolean hurtMarked;
    public boolean horizontalCollision;
    public float fallDistance;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void tick() {
        tickCount++;
        baseTick();
        move();
    }

    // What the game does each tick before the entity moves.
    protected void baseTick() {
        // Unlike the game, standing in water does not put the fire out, and fire-immune entities
        // are not treated differently.
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0) {
                hurt(damageSources().onFire(), 1.0F);
            }
            remainingFireTicks--;
        }
    }

    // No gravity: the motion moves the feet point, which stops at solid blocks, and fades out like ground friction.
    private void move() {
        double nx = x + deltaMovement.x;
        double nz = z + deltaMovement.z;
        horizontalCollision = (deltaMovement.x != 0.0 || deltaMovement.z != 0.0) && !Double.isNaN(solidTopAt(nx, y, nz));
        if (horizontalCollision) {
            nx = x;
            nz = z;
        }
        double ny = y + deltaMovement.y;
        double top = deltaMovement.y == 0.0 ? Double.NaN : solidTopAt(nx, deltaMovement.y > 0.0 ? ny + getBbHeight() : ny, nz);
        if (!Double.isNaN(top)) {
            ny = deltaMovement.y > 0.0 ? y : top;
            deltaMovement = new Vec3(deltaMovement.x, 0.0, deltaMovement.z);
        }
        if (ny < y) {
            fallDistance += (float) (y - ny);
        }
        setPos(nx, ny, nz);
        onGround = !Double.isNaN(solidTopAt(x, y - 1.0E-3, z));
        if (onGround) {
            fallDistance = 0.0F;
        }
        deltaMovement = deltaMovement.scale(0.6);
    }

    private double solidTopAt(double px, double py, double pz) {
        BlockPos pos = BlockPos.containing(px, py, pz);
        Vec3 inBlock = new Vec3(px - pos.getX(), py - pos.getY(), pz - pos.getZ());
        for (AABB box : level.getBlockState(pos).getCollisionShape(level, pos).toAabbs()) {
            if (box.contains(inBlock)) {
                return pos.getY() + box.maxY;
            }
        }
        return Double.NaN;
    }

    public boolean onGround() {
        return onGround;
    }

    public void resetFallDistance() {
        fallDistance = 0.0F;
    }

    /**
     * Only the block at the feet is checked; the game counts an entity as in water when any part
     * of its bounding box touches water.
     */
    public boolean isInWater() {
        return level.getFluidState(blockPosition()).is(FluidTags.WATER);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    public void push(double x, double y, double z) {
        this.deltaMovement = deltaMovement.add(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    /**
     * This stub always returns false, whereas the game compares the two entities' scoreboard
     * teams.
     */
    public boolean isAlliedTo(Entity entity) {
        return false;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int remainingFireTicks) {
        this.remainingFireTicks = remainingFireTicks;
    }

    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public void setCustomName(@Nullable Component customName) {
        this.customName = customName;
    }

    @Nullable
    public Component getCustomName() {
        return customName;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    /**
     * The keys differ from the game's save format, which stores position, motion and rotation as
     * lists under "Pos", "Motion" and "Rotation" and stores the UUID as an int array. Tags saved
     * by the real game therefore do not load here, and tags from this stub do not load in the
     * game.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putDouble("MotionX", deltaMovement.x);
        tag.putDouble("MotionY", deltaMovement.y);
        tag.putDouble("MotionZ", deltaMovement.z);
        tag.putFloat("YRot", yRot);
        tag.putFloat("XRot", xRot);
        tag.putInt("Fire", remainingFireTicks);
        tag.putString("UUID", uuid.toString());
        if (persistentData != null) {
            tag.put("NeoForgeData", persistentData.copy());
        }
        CompoundTag attachments = serializeAttachments();
        if (attachments != null && !attachments.isEmpty()) {
            tag.put("neoforge:attachments", attachments);
        }
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        deltaMovement = new Vec3(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        yRot = tag.getFloat("YRot");
        xRot = tag.getFloat("XRot");
        remainingFireTicks = tag.getInt("Fire");
        if (tag.contains("UUID")) {
            uuid = UUID.fromString(tag.getString("UUID"));
        }
        if (tag.contains("NeoForgeData", Tag.TAG_COMPOUND)) {
            persistentData = tag.getCompound("NeoForgeData").copy();
        }
        if (tag.contains("neoforge:attachments", Tag.TAG_COMPOUND)) {
            deserializeAttachments(tag.getCompound("neoforge:attachments"));
        }
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
