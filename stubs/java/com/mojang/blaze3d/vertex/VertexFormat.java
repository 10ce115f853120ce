/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name, int intsPerVertex) {
    public enum Mode { LINES, TRIANGLES, QUADS }
}
