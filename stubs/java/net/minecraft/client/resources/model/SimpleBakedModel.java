/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): a unit cube with one texture, one quad a face. */
package net.minecraft.client.resources.model;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class SimpleBakedModel implements BakedModel {
    private final TextureAtlasSprite sprite;

    public SimpleBakedModel(ResourceLocation texture) {
        sprite = new TextureAtlasSprite(texture);
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) {
        return side == null ? List.of() : List.of(face(side));
    }

    @Override
    public boolean isCustomRenderer() {
        return false;
    }

    /** The face of the cube on the given side: four corners in the block vertex layout. */
    private BakedQuad face(Direction side) {
        // Eight ints a vertex as in the block format: position, colour -1 and UV, with light and
        // normal left at 0; the UV stays the raw 0 to 1 corner, not mapped into the sprite as the
        // game's baker does.
        int[] data = new int[32];
        int axis = side.getStepX() != 0 ? 0 : side.getStepY() != 0 ? 1 : 2;
        float plane = side.getStepX() + side.getStepY() + side.getStepZ() > 0 ? 1 : 0;
        float[][] corners = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
        for (int i = 0; i < 4; i++) {
            float[] pos = new float[3];
            pos[axis] = plane;
            pos[(axis + 1) % 3] = corners[i][0];
            pos[(axis + 2) % 3] = corners[i][1];
            for (int c = 0; c < 3; c++) data[i * 8 + c] = Float.floatToRawIntBits(pos[c]);
            data[i * 8 + 3] = -1;
            data[i * 8 + 4] = Float.floatToRawIntBits(corners[i][0]);
            data[i * 8 + 5] = Float.floatToRawIntBits(corners[i][1]);
        }
        return new BakedQuad(data, -1, side, sprite, true);
    }
}
