/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): the client's copy of a level. */
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelDataManager;

public class ClientLevel extends Level {
    private final ModelDataManager modelDataManager = new ModelDataManager();

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    public ModelDataManager getModelDataManager() {
        return modelDataManager;
    }

    public int getMinSection() {
        return getMinBuildHeight() >> 4;
    }

    public int getMaxSection() {
        return 20;
    }

    /** The client learns of a server entity and makes its own copy. */
    public void addServerEntity(Entity entity) {
        Entity copy = entity.createClientCopy(this);
        if (copy == null) return;
        copy.setId(entity.getId());
        addFreshEntity(copy);
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        Minecraft.getInstance().levelRenderer.setSectionDirty(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4);
    }
}
