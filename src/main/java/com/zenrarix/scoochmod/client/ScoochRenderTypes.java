package com.zenrarix.scoochmod.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderType;

/**
 * Translucent RenderTypes for goggle-mode ghosts: textured block ghosts ({@link #GHOST_BLOCK})
 * and flat-coloured geometry ({@link #GHOST_SOLID}).
 * <p>
 * The ghost types have no depth test, so ghosts show through terrain. GHOST_BLOCK sorts on
 * upload, while GHOST_SOLID uses the short create() form, which does not.
 */
public final class ScoochRenderTypes extends RenderType {

    private ScoochRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode,
                              int bufferSize, boolean affectsCrumbling, boolean sortOnUpload,
                              Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
        // This constructor always throws, so the class is never instantiated. Extending RenderType
        // gives the static fields access to its protected state constants and create().
        throw new UnsupportedOperationException();
    }

    /** Translucent textured quads in the BLOCK vertex format (with lightmap and overlay),
     *  drawn without depth test or culling. */
    public static final RenderType GHOST_BLOCK = RenderType.create(
            "scoochmod:ghost_block",
            DefaultVertexFormat.BLOCK,
            VertexFormat.Mode.QUADS,
            1536,
            true, // affectsCrumbling
            true, // sortOnUpload
            RenderType.CompositeState.builder()
                    .setShaderState(RenderType.RENDERTYPE_TRANSLUCENT_SHADER)
                    .setTextureState(RenderType.BLOCK_SHEET_MIPPED)      // atlas, mipmapped
                    .setTransparencyState(RenderType.TRANSLUCENT_TRANSPARENCY)
                    .setDepthTestState(RenderType.NO_DEPTH_TEST)
                    .setCullState(RenderType.NO_CULL)
                    .setLightmapState(RenderType.LIGHTMAP)
                    .setOverlayState(RenderType.OVERLAY)
                    .createCompositeState(true)); // outline = true

    /** Flat-coloured translucent quads (POSITION_COLOR format), drawn without depth test or
     *  culling -- used for the shape fallback boxes and the arrow. */
    public static final RenderType GHOST_SOLID = RenderType.create(
            "scoochmod:ghost_solid",
            DefaultVertexFormat.POSITION_COLOR,
            VertexFormat.Mode.QUADS,
            512,
            RenderType.CompositeState.builder()
                    .setShaderState(RenderType.POSITION_COLOR_SHADER)
                    .setTransparencyState(RenderType.TRANSLUCENT_TRANSPARENCY)
                    .setDepthTestState(RenderType.NO_DEPTH_TEST)
                    .setCullState(RenderType.NO_CULL)
                    .createCompositeState(false));

}
