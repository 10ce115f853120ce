/*
 * Mod entry point, run once by the loader with the mod's own event bus. The constructor first
 * registers the item, creative-tab, attachment and data-component registries on that bus. It then
 * subscribes the scooch handlers to the global game bus, along with a logout listener that drops
 * the departing player's history by UUID. Client-only hooks are wired up only on the client
 * distribution.
 */
package com.zenrarix.scoochmod;

import com.mojang.logging.LogUtils;
import com.zenrarix.scoochmod.client.ScoochClient;
import com.zenrarix.scoochmod.client.ScoochGoggleLayer;
import com.zenrarix.scoochmod.client.ScoochKeybinds;
import com.zenrarix.scoochmod.client.ScoochOverlayHandler;
import com.zenrarix.scoochmod.registry.ModAttachments;
import com.zenrarix.scoochmod.registry.ModCreativeTabs;
import com.zenrarix.scoochmod.registry.ModDataComponents;
import com.zenrarix.scoochmod.registry.ModItems;
import com.zenrarix.scoochmod.scooch.EntityScoochHandler;
import com.zenrarix.scoochmod.scooch.SchoocherInteractionHandler;
import com.zenrarix.scoochmod.scooch.ScoochEventHandler;
import com.zenrarix.scoochmod.scooch.ScoochHistory;
import com.zenrarix.scoochmod.scooch.ScoochPistonHandler;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;

@Mod(ScoochMod.MODID)
public class ScoochMod {

    public static final String MODID = "scoochmod";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ScoochMod(IEventBus modEventBus) {
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModAttachments.register(modEventBus);
        ModDataComponents.register(modEventBus);

        // Handlers registered on both sides.
        NeoForge.EVENT_BUS.register(new ScoochEventHandler());
        NeoForge.EVENT_BUS.register(new ScoochPistonHandler());
        NeoForge.EVENT_BUS.register(new EntityScoochHandler());
        // Drop the player's scooch history when they log out.
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent event)
                -> ScoochHistory.clear(event.getEntity().getUUID()));

        // Gating on the physical side stops a dedicated server from registering handlers and
        // classes that reference client-only code.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // Client-only: interaction hooks, overlay, keybinds, goggle layer.
            NeoForge.EVENT_BUS.register(new SchoocherInteractionHandler());
            NeoForge.EVENT_BUS.register(new ScoochOverlayHandler());
            ScoochClient.init();
            // Key-mapping registration and render-layer addition arrive as mod-bus events, so
            // these listeners go on modEventBus rather than NeoForge.EVENT_BUS.
            modEventBus.addListener(ScoochKeybinds::onRegisterKeyMappings);
            ScoochKeybinds.init();
            modEventBus.addListener(ScoochGoggleLayer::onAddLayers);
        }

        LOGGER.info("[ScoochMod] Initialized \u2013 The Scoocher awaits.");
    }
}
