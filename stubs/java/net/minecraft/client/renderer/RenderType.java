/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    private static final RenderType SOLID = create("solid", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, 4194304,
            true, false, CompositeState.builder().setLightmapState(LIGHTMAP).createCompositeState(true));

    /**
     * Format, mode, buffer size and both flags are dropped here, where the game keeps them to
     * build and draw the buffer.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
    }

    public static RenderType solid() {
        return SOLID;
    }

    /**
     * Each call makes a new type here, where the game caches one per texture; batches are keyed by
     * identity, so two calls give two batches.
     */
    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return create("entity_cutout_no_cull[" + texture + "]", DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS,
                1536, true, false, CompositeState.builder().setLightmapState(LIGHTMAP).setOverlayState(OVERLAY).createCompositeState(true));
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, CompositeState state) {
        return create(name, format, mode, bufferSize, false, false, state);
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {}) {};
    }

    public static final class CompositeState {
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * Every setter ignores its argument, unlike the game's builder.
             */
            public Builder setShaderState(RenderStateShard s) { return this; }
            public Builder setTextureState(RenderStateShard s) { return this; }
            public Builder setTransparencyState(RenderStateShard s) { return this; }
            public Builder setDepthTestState(RenderStateShard s) { return this; }
            public Builder setCullState(RenderStateShard s) { return this; }
            public Builder setLightmapState(RenderStateShard s) { return this; }
            public Builder setOverlayState(RenderStateShard s) { return this; }

            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState();
            }
        }
    }
}
