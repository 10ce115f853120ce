package com.zenrarix.scoochmod.client;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.model.data.ModelProperty;

/**
 * NeoForge model data keys used by the scooch model pipeline.
 */
public final class ScoochModelProperties {

    /** The scooch offset of a block. */
    public static final ModelProperty<Vec3> SCOOCH_OFFSET = new ModelProperty<>();

    /** A block state to use for the block's visuals. */
    public static final ModelProperty<BlockState> SCOOCH_VISUAL_STATE = new ModelProperty<>();

    /**
     * This class only holds keys. GoggleDebugRenderer sets SCOOCH_OFFSET to Vec3.ZERO when it
     * builds the model data for ghosts.
     */
    private ScoochModelProperties() {}
}
