/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.world.level.block.entity;

import net.neoforged.neoforge.client.model.data.ModelData;

public abstract class BlockEntity {
    public ModelData getModelData() {
        return ModelData.EMPTY;
    }
}
