/* Stand-in for NeoForge 21.1 (host stub, not the real loader): a block as it was before a change. */
package net.neoforged.neoforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public record BlockSnapshot(LevelAccessor level, BlockPos pos, BlockState state) {
    public static BlockSnapshot create(LevelAccessor level, BlockPos pos) {
        return new BlockSnapshot(level, pos.immutable(), level.getBlockState(pos));
    }

    public BlockState getState() {
        return state;
    }
}
