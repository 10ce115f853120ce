/*
 * Creates the mod's own creative tab holding the Schoocher and the Scooch Goggles, and also adds
 * the same two items to the vanilla Tools and Utilities tab. register must be given the mod event
 * bus so that both the tab registration and the tab-contents listener are attached.
 */
package com.zenrarix.scoochmod.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "scoochmod");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SCOOCH_TAB =
            TABS.register("scooch", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.scoochmod.scooch"))
                    .icon(() -> ModItems.SCHOOCHER.get().getDefaultInstance())
                    .displayItems((params, output) -> {
                        output.accept(ModItems.SCHOOCHER.get());
                        output.accept(ModItems.SCOOCH_GOGGLES.get());
                    })
                    .build());

    private ModCreativeTabs() {}

    public static void register(IEventBus modEventBus) {
        TABS.register(modEventBus);
        // This listener is called once for every tab being built, and addToVanillaTabs picks out
        // the one it wants.
        modEventBus.addListener(ModCreativeTabs::addToVanillaTabs);
    }

    private static void addToVanillaTabs(BuildCreativeModeTabContentsEvent event) {
        // Every other tab key is ignored, so this listener places the items in no other vanilla
        // tab.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(ModItems.SCHOOCHER.get());
            event.accept(ModItems.SCOOCH_GOGGLES.get());
        }
    }
}
