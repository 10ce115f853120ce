package com.zenrarix.scoochmod.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Client-render hook: another module may register a renderer that draws a block's ghost
 * itself. {@link GoggleDebugRenderer} tries this first and falls back to its own model ghost
 * when it returns false or no renderer is registered.
 */
public final class ScoochKineticGhost {

    /**
     * Draw the ghost at block {@code pos}, relative to the camera position.
     * {@code alpha} is the ghost alpha; {@code red, green, blue} the tint.
     *
     * @return true iff the renderer drew the ghost
     */
    @FunctionalInterface
    public interface Renderer {
        /**
         * The pose stack arrives untranslated, so implementations subtract camX, camY and camZ
         * themselves. After the ghosts, the caller flushes only GHOST_SOLID and GHOST_BLOCK.
         */
        boolean render(PoseStack poseStack, MultiBufferSource buffers, BlockPos pos,
                       BlockState state, double camX, double camY, double camZ,
                       int red, int green, int blue, int alpha);
    }

    /**
     * Only one renderer is held at a time: a later setRenderer call replaces the earlier one, and
     * passing null removes it.
     */
    private static Renderer impl;

    private ScoochKineticGhost() {}

    public static void setRenderer(Renderer renderer) {
        impl = renderer;
    }

    /** Delegate to the registered renderer; no renderer -> false (fallback). */
    public static boolean render(PoseStack poseStack, MultiBufferSource buffers, BlockPos pos,
                                 BlockState state, double camX, double camY, double camZ,
                                 int red, int green, int blue, int alpha) {
        // A false result makes the caller draw its own model ghost for that block.
        return impl != null
                && impl.render(poseStack, buffers, pos, state, camX, camY, camZ, red, green, blue, alpha);
    }
}
