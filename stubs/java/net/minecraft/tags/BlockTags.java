/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}

    public static final TagKey<Block> CLIMBABLE = new TagKey<>(ResourceLocation.withDefaultNamespace("climbable"));
}
