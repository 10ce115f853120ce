/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): the renderer records each batch it is given. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Batch> open = new LinkedHashMap<>();
        /** What reached the screen, batch by batch. */
        public final List<Batch> drawn = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return open.computeIfAbsent(type, Batch::new);
        }

        /**
         * The batch is kept in drawn rather than uploaded and drawn, as the game's buffer source
         * does.
         */
        public void endBatch(RenderType type) {
            Batch batch = open.remove(type);
            if (batch != null) drawn.add(batch);
        }

        public void endBatch() {
            new ArrayList<>(open.keySet()).forEach(this::endBatch);
        }
    }

    /** The vertices drawn with one render type: positions and colours. */
    final class Batch implements VertexConsumer {
        public final RenderType type;
        public final List<float[]> positions = new ArrayList<>();
        public final List<int[]> colors = new ArrayList<>();

        Batch(RenderType type) {
            this.type = type;
        }

        public VertexConsumer addVertex(float x, float y, float z) {
            positions.add(new float[] {x, y, z});
            return this;
        }

        public VertexConsumer setColor(int r, int g, int b, int a) {
            colors.add(new int[] {r, g, b, a});
            return this;
        }

        /**
         * UV, light, overlay and normal are dropped here, where the game's consumers write them
         * into the buffer; only positions and colours are kept.
         */
        public VertexConsumer setUv(float u, float v) { return this; }
        public VertexConsumer setUv1(int u, int v) { return this; }
        public VertexConsumer setUv2(int u, int v) { return this; }
        public VertexConsumer setNormal(float x, float y, float z) { return this; }
    }
}
