/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): position, box, look, vertical movement with block collisions. */
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private int id = ENTITY_COUNTER.incrementAndGet();
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private float xRot, yRot;
    private boolean shiftKeyDown;
    protected boolean onGround;
    protected final float width, height;
    public Optional<BlockPos> mainSupportingBlockPos = Optional.empty();

    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public boolean isSpectator() { return false; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public AABB getBoundingBox() {
        return new AABB(getX() - width / 2, getY(), getZ() - width / 2, getX() + width / 2, getY() + height, getZ() + width / 2);
    }

    public float getEyeHeight() {
        return height * 0.85F;
    }

    public Vec3 getEyePosition() {
        return position.add(0, getEyeHeight(), 0);
    }

    public Vec3 getEyePosition(float partialTick) {
        // The partial tick is ignored here; the game interpolates between the previous and current
        // position.
        return getEyePosition();
    }

    public Vec3 getLightProbePosition(float partialTick) {
        return getEyePosition(partialTick);
    }

    /** Pitch and yaw in degrees, as the game keeps them. */
    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getViewVector(float partialTick) {
        // Uses the current rotation only, while the game interpolates pitch and yaw by the partial
        // tick.
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public HitResult pick(double hitDistance, float partialTicks, boolean hitFluids) {
        Vec3 from = getEyePosition(partialTicks);
        // The hitFluids argument is ignored here, whereas the game's clip stops at fluids when it
        // is true.
        return level.clip(from, from.add(getViewVector(partialTicks).scale(hitDistance)));
    }

    /** Moves along y, stopping at the block collision shapes in the way, and finds the block stood on. */
    public void moveVertically(double dy) {
        AABB box = getBoundingBox();
        AABB swept = dy < 0 ? new AABB(box.minX, box.minY + dy, box.minZ, box.maxX, box.maxY, box.maxZ)
                : new AABB(box.minX, box.minY, box.minZ, box.maxX, box.maxY + dy, box.maxZ);
        double allowed = dy;
        for (VoxelShape shape : level.getBlockCollisions(this, swept)) allowed = shape.collideY(box, allowed);
        setPos(getX(), getY() + allowed, getZ());
        onGround = dy < 0 && allowed != dy;
        checkSupportingBlock(onGround, new Vec3(0, allowed, 0));
    }

    /**
     * The movement argument is ignored here; when nothing is found, the game searches again with
     * the box shifted back by the horizontal movement.
     */
    protected void checkSupportingBlock(boolean onGround, @Nullable Vec3 movement) {
        if (!onGround) {
            mainSupportingBlockPos = Optional.empty();
            return;
        }
        AABB box = getBoundingBox();
        AABB feet = new AABB(box.minX, box.minY - 1.0E-6, box.minZ, box.maxX, box.minY, box.maxZ);
        BlockPos best = null;
        for (int x = Mth.floor(feet.minX); x <= Mth.floor(feet.maxX); x++) {
            for (int z = Mth.floor(feet.minZ); z <= Mth.floor(feet.maxZ); z++) {
                BlockPos pos = new BlockPos(x, Mth.floor(feet.minY), z);
                VoxelShape shape = level.getBlockState(pos).getCollisionShape(level, pos);
                if (shape.isEmpty() || !shape.move(x, pos.getY(), z).bounds().intersects(feet)) continue;
                if (best == null || pos.distToCenterSqr(position) < best.distToCenterSqr(position)) best = pos;
            }
        }
        mainSupportingBlockPos = Optional.ofNullable(best);
    }

    public BlockPos getBlockPosBelowThatAffectsMyMovement() {
        return getOnPos(0.500001F);
    }

    protected BlockPos getOnPos(float insetBelow) {
        if (mainSupportingBlockPos.isPresent()) {
            BlockPos pos = mainSupportingBlockPos.get();
            return insetBelow > 1.0E-5F ? new BlockPos(pos.getX(), Mth.floor(getY() - insetBelow), pos.getZ()) : pos;
        }
        return BlockPos.containing(getX(), getY() - insetBelow, getZ());
    }

    public void tick() {}

    public void discard() {
        level.removeEntity(this);
    }

    /** The client's own copy of a server entity, made when the client learns of it. */
    @Nullable
    public Entity createClientCopy(Level clientLevel) {
        return null;
    }
}
