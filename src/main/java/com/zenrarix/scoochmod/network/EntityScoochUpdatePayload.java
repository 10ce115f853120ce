/*
 * Tells the client to attach a new scooch offset to one entity, named by its network id. The
 * client handler looks it up in the current level and drops the update if the level or entity is
 * missing.
 */
package com.zenrarix.scoochmod.network;

import com.zenrarix.scoochmod.scooch.ScoochCodecs;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/** Server -> client: set one entity's scooch offset. */
public record EntityScoochUpdatePayload(int entityId, Vec3 offset) implements CustomPacketPayload {

    /**
     * Routing key scoochmod:entity_scooch_update, registered play-to-client in ScoochNetworking.
     */
    public static final Type<EntityScoochUpdatePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("scoochmod", "entity_scooch_update"));

    /**
     * Writes the id as a VarInt, then the offset via ScoochCodecs.VEC3; decoding reads them back
     * in that same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, EntityScoochUpdatePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, EntityScoochUpdatePayload::entityId,
                    ScoochCodecs.VEC3, EntityScoochUpdatePayload::offset,
                    EntityScoochUpdatePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
