/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    @Nullable
    default BlockEntity getBlockEntity(BlockPos pos) {
        return null;
    }
}
