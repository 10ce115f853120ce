package com.zenrarix.scoochmod.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Wraps the ghost buffer: every vertex goes through in one colour and alpha, whatever colour the
 * model gives it. Counts the vertices so the caller can tell whether the model drew anything.
 */
public final class GhostVertexConsumer implements VertexConsumer {
    private final VertexConsumer delegate;
    private final int red, green, blue, alpha;
    private int vertices;

    public GhostVertexConsumer(VertexConsumer delegate, int red, int green, int blue, int alpha) {
        this.delegate = delegate;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public int vertexCount() {
        return vertices;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertices++;
        delegate.addVertex(x, y, z);
        return this;
    }

    @Override
    public VertexConsumer setColor(int r, int g, int b, int a) {
        delegate.setColor(red, green, blue, alpha);
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        delegate.setUv(u, v);
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        delegate.setUv1(u, v);
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        delegate.setUv2(u, v);
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        delegate.setNormal(x, y, z);
        return this;
    }
}
