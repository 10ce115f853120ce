/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): the baked block models by state. */
package net.minecraft.client.renderer.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();
    private Map<ModelResourceLocation, BakedModel> models = new HashMap<>();

    public void setModels(Map<ModelResourceLocation, BakedModel> models) {
        this.models = models;
    }

    /**
     * The variant is always empty and an absent model gives null; the game uses the state's
     * variant and falls back to the missing model.
     */
    public BakedModel getBlockModel(BlockState state) {
        ResourceLocation id = BuiltInRegistries.BLOCK.entries().entrySet().stream()
                .filter(e -> e.getValue() == state.getBlock()).findFirst().orElseThrow().getKey();
        return models.get(new ModelResourceLocation(id, ""));
    }

    public ModelBlockRenderer getModelRenderer() {
        return modelRenderer;
    }
}
