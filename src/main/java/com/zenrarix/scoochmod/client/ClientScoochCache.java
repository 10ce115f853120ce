package com.zenrarix.scoochmod.client;

import com.zenrarix.scoochmod.scooch.ScoochQuery;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side store of scooch offsets per block position.  Changes are pushed into
 * NeoForge's model data via {@link ClientModelDataBridge} and trigger re-meshing.
 */
public final class ClientScoochCache {

    /** BlockPos → scooch offset. */
    private static final Map<BlockPos, Vec3> OFFSETS = new ConcurrentHashMap<>();

    /**
     * A copy-on-write list lets a listener be added while fireUpdated is iterating. Each loop
     * works over a snapshot of the list.
     */
    private static final List<Consumer<BlockPos>> UPDATE_LISTENERS =
            new CopyOnWriteArrayList<>();

    private ClientScoochCache() {}
    
    public static void addUpdateListener(Consumer<BlockPos> l) { UPDATE_LISTENERS.add(l); }

    private static void fireUpdated(BlockPos pos) {
        for (Consumer<BlockPos> l : UPDATE_LISTENERS) l.accept(pos);
    }

    /**
     * Returns the scooch offset stored for {@code pos}, or {@code null} if the
     * block has no scooch state on the client.
     */
    public static @Nullable Vec3 get(BlockPos pos) {
        return OFFSETS.get(pos);
    }

    /**
     * Stores the given offset for {@code pos}.
     */
    public static void put(BlockPos pos, Vec3 offset) {
        // Keys are stored immutable because a mutable position used as a key could change after
        // insertion and break lookups.
        BlockPos immutable = pos.immutable();
        // ConcurrentHashMap rejects null values, so a null offset throws here before the bridge's
        // null check is ever reached.
        OFFSETS.put(immutable, offset);
        ScoochQuery.markActive();
        // Push the offset into NeoForge's model-data cache.
        ClientModelDataBridge.apply(immutable, offset);
        // Rebuild the block and its 6 neighbors.
        triggerRemesh(immutable);
        fireUpdated(immutable);
    }


    /**
     * Iterates all scooched offsets within {@code box} (plus 4-block margin).
     */
    public static void forEachNear(AABB box, BiConsumer<BlockPos, Vec3> consumer) {
        // When nothing is scooched, the method returns without iterating at all.
        if (OFFSETS.isEmpty()) return;
        // The box is widened by 4 on every side. For example, a box from x=10 to x=12 accepts
        // blocks with x from 6 to 16. The whole map is scanned whatever the box size.
        double minX = box.minX - 4.0, maxX = box.maxX + 4.0;
        double minY = box.minY - 4.0, maxY = box.maxY + 4.0;
        double minZ = box.minZ - 4.0, maxZ = box.maxZ + 4.0;
        OFFSETS.forEach((pos, offset) -> {
            if (pos.getX() >= minX && pos.getX() <= maxX &&
                pos.getY() >= minY && pos.getY() <= maxY &&
                pos.getZ() >= minZ && pos.getZ() <= maxZ) {
                consumer.accept(pos, offset);
            }
        });
    }


    /**
     * Removes the offset for {@code pos} and re-meshes the block and its neighbors.
     */
    public static void remove(BlockPos pos) {
        // An unknown position returns early, so no model-data change, remesh or listener call
        // happens for it.
        if (OFFSETS.remove(pos) == null) return;
        ClientModelDataBridge.clear(pos);
        triggerRemesh(pos);
        fireUpdated(pos.immutable());
    }

    /**
     * Bulk sync: replaces all scooch offsets in a chunk with the provided map.
     * Marks all sections in the chunk dirty.
     */
    public static void replaceChunk(ChunkPos chunkPos, Map<BlockPos, Vec3> newOffsets) {
        // Old entries in this chunk have their model data cleared as they are removed. A position
        // that is also in newOffsets is then re-applied with its new value.
        OFFSETS.entrySet().removeIf(entry -> {
            if (new ChunkPos(entry.getKey()).equals(chunkPos)) {
                ClientModelDataBridge.clear(entry.getKey());
                return true;
            }
            return false;
        });
        for (Map.Entry<BlockPos, Vec3> entry : newOffsets.entrySet()) {
            BlockPos immutable = entry.getKey().immutable();
            OFFSETS.put(immutable, entry.getValue());
            ClientModelDataBridge.apply(immutable, entry.getValue());
            // Unlike put, this does not remesh each block. The section loop below marks the whole
            // chunk column instead.
            fireUpdated(immutable);
        }
        // markActive is called only when something was added. An empty map simply clears the
        // chunk.
        if (!newOffsets.isEmpty()) {
            ScoochQuery.markActive();
        }
        
        Minecraft mc = Minecraft.getInstance();
        ClientLevel lvl = mc.level;
        if (lvl != null && mc.levelRenderer != null) {
            // The loop treats getMaxSection as exclusive and marks every section from the lowest
            // one upward.
            for (int y = lvl.getMinSection(); y < lvl.getMaxSection(); y++) {
                mc.levelRenderer.setSectionDirty(chunkPos.x, y, chunkPos.z);
            }
        }
    }

    /**
     * This only empties the map. Model data, meshes and listeners are left untouched.
     */
    public static void clear() {
        OFFSETS.clear();
    }

    /**
     * Sends a block update for {@code pos} and each of its 6 neighbors so their
     * sections get re-meshed.
     */
    private static void triggerRemesh(BlockPos pos) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return;

        BlockState self = level.getBlockState(pos);
        // The old and new state are the same, so the call changes no state and only makes the
        // renderer rebuild.
        level.sendBlockUpdated(pos, self, self, Block.UPDATE_ALL);
        // The six neighbours are rebuilt too, because their meshes can depend on this block.
        for (Direction dir : Direction.values()) {
            BlockPos neighborPos = pos.relative(dir);
            BlockState neighbor = level.getBlockState(neighborPos);
            level.sendBlockUpdated(neighborPos, neighbor, neighbor, Block.UPDATE_ALL);
        }
    }

}
