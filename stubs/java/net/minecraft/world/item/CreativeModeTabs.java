/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    private CreativeModeTabs() {}

    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES =
            ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace("tools_and_utilities"));

    static {
        // Registered with no icon or items, unlike the game's tools tab.
        BuiltInRegistries.CREATIVE_MODE_TAB.register(TOOLS_AND_UTILITIES.location(), CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.tools")).build());
    }

    public static void bootstrap() {}
}
