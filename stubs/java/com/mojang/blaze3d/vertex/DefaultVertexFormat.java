/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    private DefaultVertexFormat() {}

    /** Position (3 floats), colour, uv (2 floats), light, normal: 8 ints a vertex, as baked quads hold them. */
    public static final VertexFormat BLOCK = new VertexFormat("block", 8);
    public static final VertexFormat POSITION_COLOR = new VertexFormat("position_color", 4);
    public static final VertexFormat NEW_ENTITY = new VertexFormat("new_entity", 9);
}
