/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public abstract class BlockEntity {
    protected final BlockPos worldPosition;

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        // Type and state are dropped; the game keeps both.
        this.worldPosition = pos.immutable();
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public ModelData getModelData() {
        return ModelData.EMPTY;
    }
}
