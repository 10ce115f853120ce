package com.zenrarix.scoochmod.scooch;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Lookups of scooch offsets, picking and collision for scooched blocks.
 *
 * Server-side queries read directly from {@link ScoochStorage}.
 * Client-side queries dispatch through {@link #setClientSource} / {@link #setClientNear}.
 *
 * The {@link #active} flag is a global fast path: until any scooched block has
 * been seen, {@link #offset} and {@link #pickOverride} return null immediately.
 * Monotonic — once set, it stays set.
 */
public final class ScoochQuery {
    private ScoochQuery() {}

    public interface OffsetSource {
        @Nullable
        Vec3 get(BlockPos pos);
    }

    public interface NearIterator {
        void forEach(AABB box, BiConsumer<BlockPos, Vec3> consumer);
    }

    /**
     * Until the client installs real sources, client-side lookups find no offsets.
     */
    private static OffsetSource clientSource = pos -> null;
    private static NearIterator clientNear = (box, c) -> {};

    /**
     * Volatile, so a flag set on one thread is visible to readers on other threads.
     */
    private static volatile boolean active = false;

    public static boolean isActive() {
        return active;
    }

    public static void markActive() {
        if (!active) active = true;
    }

    public static void setClientSource(OffsetSource source) {
        clientSource = source;
    }

    public static void setClientNear(NearIterator near) {
        clientNear = near;
    }

    @Nullable
    public static Vec3 offset(BlockGetter getter, BlockPos pos) {
        if (!active) return null;
        // Only a Level can be looked up by dimension; any other getter yields no offset.
        if (!(getter instanceof Level level)) return null;
        Vec3 v = (level instanceof ServerLevel sl)
            ? ScoochStorage.get(sl, pos)
            : clientSource.get(pos);
        // A stored zero offset is reported the same as no entry.
        return (v != null && !isZero(v)) ? v : null;
    }

    public static boolean isZero(Vec3 v) {
        return v.x == 0.0 && v.y == 0.0 && v.z == 0.0;
    }

    public static void forEachScoochedNear(Level level, AABB box, BiConsumer<BlockPos, Vec3> consumer) {
        if (level instanceof ServerLevel) {
            ScoochStorage.forEachNear(level, box, consumer);
        } else {
            clientNear.forEach(box, consumer);
        }
    }

    /**
     * Raycasts the scooched blocks near the segment; returns an overriding hit,
     * or null to keep the vanilla result.
     */
    @Nullable
    public static HitResult pickOverride(Level level, Vec3 from, Vec3 to, @Nullable HitResult vanilla) {
        if (!active) return null;

        // Widened by 3 blocks here; ScoochStorage.forEachNear adds another 4 on each axis.
        AABB region = new AABB(from, to).inflate(3.0);
        final BlockHitResult[] best = new BlockHitResult[1];
        final Vec3[] bestOffset = new Vec3[1];
        // One-element arrays let the lambda update the running best.
        final double[] bestDistSqr = {Double.MAX_VALUE};

        forEachScoochedNear(level, region, (pos, offset) -> {
            BlockState state = level.getBlockState(pos);
            VoxelShape shape = state.getShape(level, pos);
            if (shape.isEmpty()) return;

            BlockHitResult hit = shape.clip(from, to, pos);
            if (hit == null || hit.getType() != HitResult.Type.BLOCK) return;

            // Squared distances keep the same ordering as real distances, without a square root.
            double d = hit.getLocation().distanceToSqr(from);
            if (d < bestDistSqr[0]) {
                bestDistSqr[0] = d;
                best[0] = hit;
                bestOffset[0] = offset;
            }
        });

        // Overrides when vanilla has no hit, missed, or hit farther away. An exact tie keeps the
        // vanilla result.
        if (best[0] != null && (vanilla == null
            || vanilla.getType() == HitResult.Type.MISS
            || !(vanilla.getLocation().distanceToSqr(from) <= bestDistSqr[0]))) {
            return normalized(best[0], bestOffset[0]);
        }

        // Vanilla hit a scooched block: report the hit in that block's local frame.
        if (vanilla instanceof BlockHitResult vb && vb.getType() == HitResult.Type.BLOCK) {
            Vec3 off = offset(level, vb.getBlockPos());
            if (off != null) return normalized(vb, off);
        }
        return null;
    }

    /** Shift the hit location back by the offset. */
    private static BlockHitResult normalized(BlockHitResult hit, Vec3 off) {
        return new BlockHitResult(
            hit.getLocation().subtract(off),
            hit.getDirection(),
            hit.getBlockPos(),
            hit.isInside());
    }

    /**
     * Collision shapes of scooched blocks near {@code box}, in world coordinates,
     * that intersect it.
     */
    public static List<VoxelShape> collectColliders(Level level, AABB box) {
        List<VoxelShape> out = new ArrayList<>();
        forEachScoochedNear(level, box, (pos, offset) -> {
            BlockState state = level.getBlockState(pos);
            // CollisionContext.empty() — entity-dependent shape filtering is not applied here.
            VoxelShape moved = state.getCollisionShape(level, pos, CollisionContext.empty());
            // Blocks with no collision shape add nothing.
            if (moved.isEmpty()) return;
            // Block-local shape is moved to world coordinates by the block position only.
            VoxelShape world = moved.move(pos.getX(), pos.getY(), pos.getZ());
            // The test uses the shape's bounding box, so a shape can be kept whose solid parts
            // miss the box.
            if (box.intersects(world.bounds())) out.add(world);
        });
        return out;
    }
}
