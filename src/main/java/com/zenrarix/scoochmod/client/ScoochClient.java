package com.zenrarix.scoochmod.client;

import com.zenrarix.scoochmod.scooch.ScoochQuery;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

/**
 * Client half of the mod: hooks {@link ClientScoochCache} into {@link ScoochQuery} as the
 * client-side source and clears the cache on client level unload.
 */
public final class ScoochClient {

    private ScoochClient() {}

    public static void init() {
        ScoochQuery.setClientSource(ClientScoochCache::get);
        ScoochQuery.setClientNear(ClientScoochCache::forEachNear);
        NeoForge.EVENT_BUS.register(ScoochClient.class); // cache-clear on world unload
    }

    /** Clear the client scooch cache when a client-side level unloads. */
    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Levels unloaded on the server side, such as those of an integrated server, leave the
        // client cache alone.
        if (event.getLevel().isClientSide()) {
            ClientScoochCache.clear();
        }
    }
}
