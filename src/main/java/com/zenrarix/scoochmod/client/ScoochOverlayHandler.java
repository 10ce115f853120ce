package com.zenrarix.scoochmod.client;

import com.zenrarix.scoochmod.scooch.ScoochQuery;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderBlockScreenEffectEvent;

/**
 * Suppresses the vanilla block-in-wall overlay when the overlay's block is in the client
 * scooch cache, so genuine walls keep their overlay.
 */
public final class ScoochOverlayHandler {

    /**
     * This method is not static, so the handler has to be registered as an instance.
     */
    @SubscribeEvent
    public void onRenderBlockOverlay(RenderBlockScreenEffectEvent event) {
        if (event.getOverlayType() != RenderBlockScreenEffectEvent.OverlayType.BLOCK) return;
        if (!ScoochQuery.isActive()) return; // scooching inactive -> vanilla overlay
        // Any cached entry cancels the overlay, including one whose offset is zero.
        if (ClientScoochCache.get(event.getBlockPos()) != null) {
            event.setCanceled(true);
        }
    }
}
