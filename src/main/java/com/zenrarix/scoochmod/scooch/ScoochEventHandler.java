/*
 * Keeps stored block offsets in step with world changes on the server. When a different block is
 * placed, a block is broken, or a neighbour update leaves air, the offset is removed, kept in
 * ScoochDropTracker for the rest of the tick, and cleared on clients. Chunk and level load and
 * unload events fill and empty ScoochStorage, and each chunk sent to a player is followed by a
 * packet carrying that chunk's offsets.
 */
package com.zenrarix.scoochmod.scooch;

import com.zenrarix.scoochmod.network.ScoochChunkSyncPayload;
import com.zenrarix.scoochmod.registry.ModAttachments;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.ChunkWatchEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ScoochEventHandler {
    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        // The snapshot holds the state before placement, so placing the same block over itself
        // keeps the offset; only a change of block clears it.
        if (event.getBlockSnapshot().getState().getBlock() == event.getPlacedBlock().getBlock()) return;
        clearIfPresent(event.getLevel(), event.getPos());
    }

    @SubscribeEvent
    public void onBlockBroken(BlockEvent.BreakEvent event) {
        clearIfPresent(event.getLevel(), event.getPos());
    }

    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load event) {
        if (event.getLevel().isClientSide()) return;
        if (event.getChunk() instanceof LevelChunk chunk && event.getLevel() instanceof Level level) {
            ScoochStorage.populateFromChunk(level, chunk);
        }
    }

    @SubscribeEvent
    public void onChunkUnload(ChunkEvent.Unload event) {
        if (event.getLevel().isClientSide()) return;
        if (event.getChunk() instanceof LevelChunk chunk && event.getLevel() instanceof Level level) {
            ScoochStorage.evictChunk(level, chunk.getPos());
        }
    }

    @SubscribeEvent
    public void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel().isClientSide()) return;
        if (event.getLevel() instanceof Level level) {
            ScoochStorage.clearLevel(level);
        }
    }

    @SubscribeEvent
    public void onChunkSent(ChunkWatchEvent.Sent event) {
        ServerPlayer player = event.getPlayer();
        ServerLevel level = event.getLevel();
        // getExistingData does not create an attachment, so a chunk that never had offsets stays
        // without one and no packet is sent.
        LevelChunk chunk = level.getChunk(event.getPos().x, event.getPos().z);
        ScoochData data = chunk.getExistingData(ModAttachments.SCOOCH_DATA).orElse(null);
        if (data == null || data.isEmpty()) return;
        // The copy keeps later edits to the chunk's map from changing the payload being sent.
        Map<BlockPos, Vec3> copy = new HashMap<>(data.view());
        PacketDistributor.sendToPlayer(player,
                new ScoochChunkSyncPayload(event.getPos(), copy));
    }

    @SubscribeEvent
    public void onServerTickPost(ServerTickEvent.Post event) {
        // Pending drop offsets last only until the end of the tick in which their block was
        // removed.
        ScoochDropTracker.clear();
    }

    @SubscribeEvent
    public void onNeighborNotify(BlockEvent.NeighborNotifyEvent event) {
        if (!ScoochQuery.isActive()) return;
        if (event.getLevel().isClientSide()) return;
        if (event.getLevel() instanceof ServerLevel sl) {
            // Gravity checks are scheduled before the air test, so any neighbour change, not only
            // removal, rechecks nearby falling blocks.
            ScoochGravity.scheduleChecksNear(sl, event.getPos());
        }
        // Only a change to air clears the offset at this position.
        if (!event.getState().isAir()) return;
        clearIfPresent(event.getLevel(), event.getPos());
    }

    private static void clearIfPresent(LevelAccessor level, BlockPos pos) {
        if (level.isClientSide()) return;
        Vec3 removed = ScoochStorage.remove(level, pos);
        // The drop record and the client broadcast happen only when an offset existed.
        // Optional.empty tells clients to remove it.
        if (removed != null && level instanceof ServerLevel sl) {
            ScoochDropTracker.record(sl, pos, removed);
            ScoochInteractions.broadcastUpdate(sl, pos, Optional.empty());
        }
    }
}
