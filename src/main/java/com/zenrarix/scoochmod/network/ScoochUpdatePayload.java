/*
 * Carries a single block's scooch change to the client: ScoochClientPayloadHandlers stores a
 * present offset for that position and deletes the cached entry when the offset is empty.
 */
package com.zenrarix.scoochmod.network;

import com.zenrarix.scoochmod.scooch.ScoochCodecs;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/** Server -> client: upsert or remove one block's scooch offset. */
public record ScoochUpdatePayload(BlockPos pos, Optional<Vec3> offset) implements CustomPacketPayload {

    /**
     * Routing key scoochmod:scooch_update, registered play-to-client.
     */
    public static final Type<ScoochUpdatePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("scoochmod", "scooch_update"));

    /**
     * Writes the position, then a presence flag and, only when present, the vector via
     * ScoochCodecs.VEC3.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ScoochUpdatePayload> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, ScoochUpdatePayload::pos,
                    ByteBufCodecs.optional(ScoochCodecs.VEC3), ScoochUpdatePayload::offset,
                    ScoochUpdatePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
