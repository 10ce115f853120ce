/*
 * Ships a whole chunk's block offsets in one packet, so the client can hand the full set to
 * ClientScoochCache.replaceChunk at once instead of applying per-block updates.
 */
package com.zenrarix.scoochmod.network;

import com.zenrarix.scoochmod.scooch.ScoochCodecs;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;

/** Server -> client: a chunk's full set of scooched-block offsets. */
public record ScoochChunkSyncPayload(ChunkPos chunk, Map<BlockPos, Vec3> offsets) implements CustomPacketPayload {

    /**
     * Routing key scoochmod:scooch_chunk_sync, registered play-to-client.
     */
    public static final Type<ScoochChunkSyncPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("scoochmod", "scooch_chunk_sync"));

    // A ChunkPos is sent as its middle block X/Z; shifting right by 4 recovers the chunk coordinates.
    private static final StreamCodec<RegistryFriendlyByteBuf, ChunkPos> CHUNK_POS_STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, ChunkPos::getMiddleBlockX,
                    ByteBufCodecs.VAR_INT, ChunkPos::getMiddleBlockZ,
                    (mx, mz) -> new ChunkPos(mx >> 4, mz >> 4));

    /**
     * Encodes the chunk, then a size-prefixed map of block positions to offsets; decoding builds a
     * fresh HashMap. Example: chunk (3, -2) is sent as middle blocks 56 and -24 and comes back as
     * 56>>4=3 and -24>>4=-2, because the arithmetic shift rounds toward negative infinity.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ScoochChunkSyncPayload> STREAM_CODEC =
            StreamCodec.composite(
                    CHUNK_POS_STREAM_CODEC, ScoochChunkSyncPayload::chunk,
                    ByteBufCodecs.map(HashMap::new, BlockPos.STREAM_CODEC, ScoochCodecs.VEC3), ScoochChunkSyncPayload::offsets,
                    ScoochChunkSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
