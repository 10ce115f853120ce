/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): one state per block. */
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.extensions.IBlockStateExtension;

public class BlockState extends BlockBehaviour.BlockStateBase implements IBlockStateExtension {
    public BlockState(Block owner) {
        super(owner);
    }

    @Override
    protected BlockState asState() {
        return this;
    }

    @Override
    public String toString() {
        return "Block{" + owner.getName() + "}";
    }
}
