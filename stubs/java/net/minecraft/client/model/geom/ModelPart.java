/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

public final class ModelPart {
    public float x, y, z;

    /** Moves the pose to the part's pivot, in model pixels. */
    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
    }
}
