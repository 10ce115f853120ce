/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): the few vanilla items the stand-in world uses. */
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private Items() {}

    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
    }
}
