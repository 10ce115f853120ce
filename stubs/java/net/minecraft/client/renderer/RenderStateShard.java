/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): render state pieces, by name only. */
package net.minecraft.client.renderer;

public abstract class RenderStateShard {
    protected final String name;

    /**
     * The setup and clear actions are ignored here; the game keeps them and runs them when the
     * state is applied and cleared.
     */
    protected RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
    }

    protected static final RenderStateShard RENDERTYPE_TRANSLUCENT_SHADER = shard("translucent_shader");
    protected static final RenderStateShard POSITION_COLOR_SHADER = shard("position_color_shader");
    protected static final RenderStateShard BLOCK_SHEET_MIPPED = shard("block_sheet_mipped");
    protected static final RenderStateShard TRANSLUCENT_TRANSPARENCY = shard("translucent_transparency");
    protected static final RenderStateShard NO_DEPTH_TEST = shard("no_depth_test");
    protected static final RenderStateShard NO_CULL = shard("no_cull");
    protected static final RenderStateShard LIGHTMAP = shard("lightmap");
    protected static final RenderStateShard OVERLAY = shard("overlay");

    private static RenderStateShard shard(String name) {
        return new RenderStateShard(name, () -> {}, () -> {}) {};
    }

    @Override
    public String toString() {
        return name;
    }
}
