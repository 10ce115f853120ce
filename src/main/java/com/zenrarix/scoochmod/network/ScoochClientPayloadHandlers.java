/*
 * Applies incoming scooch packets on the client's main thread through enqueueWork. Block updates
 * and chunk syncs go into ClientScoochCache, while entity updates are written to the entity's data
 * attachment.
 */
package com.zenrarix.scoochmod.network;

import com.zenrarix.scoochmod.client.ClientScoochCache;
import com.zenrarix.scoochmod.registry.ModAttachments;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client-side handlers for scooch payloads. */
public final class ScoochClientPayloadHandlers {

    private ScoochClientPayloadHandlers() {}

    public static void handleScoochUpdate(ScoochUpdatePayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // An empty offset means the block's scooch was removed, so the cache entry is dropped
            // rather than stored.
            if (payload.offset().isPresent()) {
                ClientScoochCache.put(payload.pos(), payload.offset().get());
            } else {
                ClientScoochCache.remove(payload.pos());
            }
        });
    }

    public static void handleChunkSync(ScoochChunkSyncPayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> ClientScoochCache.replaceChunk(payload.chunk(), payload.offsets()));
    }

    public static void handleEntityScoochUpdate(EntityScoochUpdatePayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            ClientLevel level = Minecraft.getInstance().level;
            // Packets can arrive before a level exists or after the entity is gone from the
            // client; both cases drop the update.
            if (level == null) return;
            Entity entity = level.getEntity(payload.entityId());
            if (entity == null) return;
            entity.setData(ModAttachments.ENTITY_SCOOCH_OFFSET.get(), payload.offset());
        });
    }
}
