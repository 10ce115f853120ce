package com.zenrarix.scoochmod.client;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Wraps a baked model so a scooched block is drawn at its offset: the quads are moved by the
 * SCOOCH_OFFSET in the model data. When ScoochVisualDetach swaps in another state, that state's
 * model is drawn instead.
 */
public final class OffsetBakedModel implements BakedModel {
    /** Ints per vertex in the block vertex layout; x, y and z are the first three, as floats. */
    private static final int VERTEX_STRIDE = 8;

    private final BakedModel wrapped;

    public OffsetBakedModel(BakedModel wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) {
        return wrapped.getQuads(state, side, rand);
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand,
                                    ModelData data, @Nullable RenderType renderType) {
        // The adjusted state's own quads, without model data: that model is wrapped too and would
        // swap again.
        BlockState visual = data.get(ScoochModelProperties.SCOOCH_VISUAL_STATE);
        List<BakedQuad> quads = visual != null
                ? Minecraft.getInstance().getBlockRenderer().getBlockModel(visual).getQuads(visual, side, rand)
                : wrapped.getQuads(state, side, rand, data, renderType);
        Vec3 offset = data.get(ScoochModelProperties.SCOOCH_OFFSET);
        if (offset == null || Vec3.ZERO.equals(offset)) return quads;
        List<BakedQuad> moved = new ArrayList<>(quads.size());
        for (BakedQuad quad : quads) moved.add(move(quad, offset));
        return moved;
    }

    @Override
    public ModelData getModelData(BlockGetter level, BlockPos pos, BlockState state, ModelData modelData) {
        ModelData data = wrapped.getModelData(level, pos, state, modelData);
        BlockState adjusted = ScoochVisualDetach.adjust(state, pos);
        return adjusted == null ? data : data.derive().with(ScoochModelProperties.SCOOCH_VISUAL_STATE, adjusted).build();
    }

    @Override
    public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource rand, ModelData data) {
        return wrapped.getRenderTypes(state, rand, data);
    }

    @Override
    public boolean isCustomRenderer() {
        return wrapped.isCustomRenderer();
    }

    private static BakedQuad move(BakedQuad quad, Vec3 offset) {
        int[] vertices = quad.getVertices().clone();
        for (int i = 0; i + 2 < vertices.length; i += VERTEX_STRIDE) {
            vertices[i] = Float.floatToRawIntBits(Float.intBitsToFloat(vertices[i]) + (float) offset.x);
            vertices[i + 1] = Float.floatToRawIntBits(Float.intBitsToFloat(vertices[i + 1]) + (float) offset.y);
            vertices[i + 2] = Float.floatToRawIntBits(Float.intBitsToFloat(vertices[i + 2]) + (float) offset.z);
        }
        return new BakedQuad(vertices, quad.getTintIndex(), quad.getDirection(), quad.getSprite(), quad.isShade());
    }
}
