/*
 * Keeps scooch offsets in two places: the chunk's SCOOCH_DATA attachment, which is marked unsaved
 * on each change, and a static index keyed by dimension and then block position. put and remove
 * write to both, but every read goes only through the index. An offset held in a chunk's data
 * stays invisible to reads until populateFromChunk copies it in. evictChunk and clearLevel drop
 * index entries and leave chunk data alone. put and populateFromChunk also set the global active
 * flag in ScoochQuery.
 */
package com.zenrarix.scoochmod.scooch;

import com.zenrarix.scoochmod.registry.ModAttachments;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Per-level scooch storage. Writes go to the chunk's {@code SCOOCH_DATA}
 * attachment for persistence, with a concurrent index per dimension for fast
 * position-keyed access.
 */
public final class ScoochStorage {
    private ScoochStorage() {}

    /**
     * There is one map per dimension key. indexFor creates a map lazily for writes and chunk
     * population, and readers use indexIfPresent, so a lookup never creates one.
     */
    private static final Map<ResourceKey<Level>, ConcurrentHashMap<BlockPos, Vec3>> INDEX =
        new ConcurrentHashMap<>();

    private static ConcurrentHashMap<BlockPos, Vec3> indexFor(Level level) {
        return INDEX.computeIfAbsent(level.dimension(), k -> new ConcurrentHashMap<>());
    }

    @Nullable
    private static ConcurrentHashMap<BlockPos, Vec3> indexIfPresent(Level level) {
        return INDEX.get(level.dimension());
    }

    @Nullable
    public static Vec3 get(LevelAccessor level, BlockPos pos) {
        // Any accessor that is not a Level reads as having no offset.
        if (!(level instanceof Level real)) return null;
        Map<BlockPos, Vec3> idx = indexIfPresent(real);
        return idx == null ? null : idx.get(pos);
    }

    public static boolean has(LevelAccessor level, BlockPos pos) {
        return get(level, pos) != null;
    }

    public static int chunkCount(LevelAccessor level, BlockPos pos) {
        if (!(level instanceof Level real)) return 0;
        Map<BlockPos, Vec3> idx = indexIfPresent(real);
        if (idx == null || idx.isEmpty()) return 0;
        // Shifting right by 4 floors the division by 16, so negative coordinates land in the right
        // chunk: x = -1 gives chunk -1, not 0.
        int cx = pos.getX() >> 4;
        int cz = pos.getZ() >> 4;
        int count = 0;
        // This scans every indexed position in the dimension, so its cost grows with the total
        // number of scooched blocks, not with the chunk's own count.
        for (BlockPos p : idx.keySet()) {
            if ((p.getX() >> 4) == cx && (p.getZ() >> 4) == cz) count++;
        }
        return count;
    }

    /**
     * Visit every entry whose block position is within {@code box} expanded by 4
     * blocks per axis, so blocks displaced into the box from outside are included.
     */
    public static void forEachNear(Level level, AABB box, BiConsumer<BlockPos, Vec3> consumer) {
        Map<BlockPos, Vec3> idx = indexIfPresent(level);
        if (idx == null || idx.isEmpty()) return;
        // Integer block coordinates are compared to the widened box. For example, a box minX of
        // 10.3 becomes 6.3, so x = 7 passes and x = 6 does not.
        final double minX = box.minX - 4;
        final double maxX = box.maxX + 4;
        final double minY = box.minY - 4;
        final double maxY = box.maxY + 4;
        final double minZ = box.minZ - 4;
        final double maxZ = box.maxZ + 4;
        idx.forEach((pos, offset) -> {
            if (pos.getX() >= minX && pos.getX() <= maxX
                && pos.getY() >= minY && pos.getY() <= maxY
                && pos.getZ() >= minZ && pos.getZ() <= maxZ) {
                consumer.accept(pos, offset);
            }
        });
    }

    /**
     * Whether any scooched block centre lies within 5 blocks per axis of the point.
     */
    public static boolean anyScoochedNear(Level level, double x, double y, double z) {
        Map<BlockPos, Vec3> idx = indexIfPresent(level);
        if (idx == null || idx.isEmpty()) return false;
        // Each axis is tested separately from the block centre. A block at x = 5 against a point
        // at x = 10.0 gives |5.5 - 10| = 4.5, which is inside.
        final double radius = 5.0;
        for (BlockPos pos : idx.keySet()) {
            if (Math.abs(pos.getX() + 0.5 - x) <= radius
                && Math.abs(pos.getY() + 0.5 - y) <= radius
                && Math.abs(pos.getZ() + 0.5 - z) <= radius) {
                return true;
            }
        }
        return false;
    }

    public static void put(LevelAccessor level, BlockPos pos, Vec3 offset) {
        LevelChunk chunk = loadedChunk(level, pos);
        // If the chunk is not loaded, the write is dropped: nothing reaches the attachment or the
        // index, and the active flag is not set.
        if (chunk == null) return;
        // The immutable copy keeps a mutable position passed in from later changing the stored
        // key.
        BlockPos key = pos.immutable();
        chunk.getData(ModAttachments.SCOOCH_DATA).put(key, offset);
        chunk.setUnsaved(true);
        // This cast holds because loadedChunk returns non-null only when level is a Level.
        indexFor((Level) level).put(key, offset);
        ScoochQuery.markActive();
    }

    @Nullable
    public static Vec3 remove(LevelAccessor level, BlockPos pos) {
        LevelChunk chunk = loadedChunk(level, pos);
        if (chunk == null) return null;
        Optional<ScoochData> data = chunk.getExistingData(ModAttachments.SCOOCH_DATA);
        // The attachment's removed value comes first. The index removal still runs so both copies
        // drop the entry, and the index's value is returned only when the chunk had none.
        Vec3 removed = data.map(d -> d.remove(pos)).orElse(null);
        if (removed != null) chunk.setUnsaved(true);
        Map<BlockPos, Vec3> idx = indexIfPresent((Level) level);
        if (idx != null) {
            Vec3 fromIdx = idx.remove(pos);
            if (removed == null) removed = fromIdx;
        }
        return removed;
    }

    /** Adds the chunk's stored offsets to the level's index. */
    public static void populateFromChunk(Level level, LevelChunk chunk) {
        Optional<ScoochData> data = chunk.getExistingData(ModAttachments.SCOOCH_DATA);
        // An absent or empty attachment leaves both the index and the active flag untouched.
        if (data.isEmpty() || data.get().isEmpty()) return;
        var idx = indexFor(level);
        data.get().view().forEach((pos, offset) -> idx.put(pos.immutable(), offset));
        ScoochQuery.markActive();
    }

    /** Drops the chunk's entries from the level's index. */
    public static void evictChunk(Level level, ChunkPos cp) {
        Map<BlockPos, Vec3> idx = indexIfPresent(level);
        if (idx == null || idx.isEmpty()) return;
        // Entries match the chunk through the same divide-by-16 shift used in chunkCount.
        idx.keySet().removeIf(pos ->
            (pos.getX() >> 4) == cp.x && (pos.getZ() >> 4) == cp.z);
    }

    /** Drops the whole index for the level's dimension. */
    public static void clearLevel(Level level) {
        // The next put or chunk population for this dimension recreates an empty map.
        INDEX.remove(level.dimension());
    }

    @Nullable
    private static LevelChunk loadedChunk(LevelAccessor level, BlockPos pos) {
        if (!(level instanceof Level real)) return null;
        if (!real.hasChunk(pos.getX() >> 4, pos.getZ() >> 4)) return null;
        return real.getChunkAt(pos);
    }
}
