/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): the few vanilla blocks the stand-in world uses. */
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.phys.shapes.Shapes;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = register("air", new Block(Properties.of().noCollission().replaceable().shape(Shapes.empty())));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block GLOWSTONE = register("glowstone", new Block(Properties.of().lightLevel(15)));
    public static final Block SAND = register("sand", new FallingBlock(Properties.of()));
    /**
     * One fixed shape for every ladder; the game's ladder shape follows its facing.
     */
    public static final Block LADDER = register("ladder", new Block(Properties.of().noOcclusion()
            .shape(Shapes.box(0, 0, 0.8125, 1, 1, 1))));

    static {
        AIR.isAir = true;
        LADDER.tags.add(BlockTags.CLIMBABLE);
    }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block.named(name));
    }
}
