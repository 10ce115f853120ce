/*
 * Draws a textured four-sided band around a player's head when the head slot holds the Scooch
 * Goggles. onAddLayers attaches one layer to each player renderer. render then checks the head
 * slot, moves the pose onto the head part and emits the four faces through face and vertex, four
 * vertices each. One wearer therefore yields 16 vertices in a single entityCutoutNoCull buffer for
 * this texture.
 */
package com.zenrarix.scoochmod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.zenrarix.scoochmod.registry.ModItems;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.joml.Matrix4f;

/**
 * Draws the Scooch Goggles on the head of a player who wears them: a band across the eyes.
 */
public final class ScoochGoggleLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Passed to entityCutoutNoCull on each render call, so every goggle quad lands in the one
     * buffer keyed by this texture.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("scoochmod", "textures/entity/scooch_goggles.png");

    // The band in head-model space (blocks): just outside the 8-pixel head, around the eyes.
    private static final float HALF_WIDTH = 4.5F / 16.0F;
    /**
     * The band is 2.5 pixels tall, lying 3 to 5.5 pixels along negative y from the head's pivot.
     * HALF_WIDTH of 4.5 pixels puts each face half a pixel outside the head's 4-pixel half-width,
     * so the band does not sink into the skin.
     */
    private static final float TOP = -5.5F / 16.0F, BOTTOM = -3.0F / 16.0F;

    /**
     * RenderLayer keeps the parent so that render can reach the player model's head part through
     * getParentModel.
     */
    public ScoochGoggleLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    /** Adds the layer to each player renderer (wide and slim skins). */
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        for (PlayerSkin.Model skin : event.getSkins()) {
            // The instanceof check skips any skin renderer that is not a PlayerRenderer, since
            // only that type is given a layer here.
            if (event.getSkin(skin) instanceof PlayerRenderer renderer) {
                renderer.addLayer(new ScoochGoggleLayer(renderer));
            }
        }
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffers, int packedLight, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // An empty head slot or any other item draws nothing.
        if (!player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.SCOOCH_GOGGLES.get())) return;
        // Push and pop must pair so the head transform applied next does not leak into layers
        // drawn after this one.
        poseStack.pushPose();
        // Applies the head part's position and rotation, so the band turns and tilts with the
        // head.
        getParentModel().getHead().translateAndRotate(poseStack);
        Matrix4f pose = poseStack.last().pose();
        // The no-cull render type draws both sides of each quad, so the band shows from outside
        // and from inside.
        VertexConsumer vc = buffers.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        float w = HALF_WIDTH;
        // Front, back, left and right faces of the band.
        face(vc, pose, packedLight, -w, -w, w, -w, 0, 0, -1);
        // Opposite faces list their ends in reverse order: the front runs x from -w to w at z =
        // -w, the back from w to -w at z = w. Each normal points out of the band along that face's
        // axis.
        face(vc, pose, packedLight, w, w, -w, w, 0, 0, 1);
        face(vc, pose, packedLight, -w, w, -w, -w, -1, 0, 0);
        face(vc, pose, packedLight, w, -w, w, w, 1, 0, 0);
        poseStack.popPose();
    }

    /** One vertical quad of the band from (x1, z1) to (x2, z2). */
    private static void face(VertexConsumer vc, Matrix4f pose, int light,
                             float x1, float z1, float x2, float z2, float nx, float ny, float nz) {
        // Corners go bottom-left, bottom-right, top-right, top-left with v = 1 at BOTTOM. This
        // puts the texture's top row along the band's top edge, and each face shows the whole
        // texture.
        vertex(vc, pose, light, x1, BOTTOM, z1, 0, 1, nx, ny, nz);
        vertex(vc, pose, light, x2, BOTTOM, z2, 1, 1, nx, ny, nz);
        vertex(vc, pose, light, x2, TOP, z2, 1, 0, nx, ny, nz);
        vertex(vc, pose, light, x1, TOP, z1, 0, 0, nx, ny, nz);
    }

    private static void vertex(VertexConsumer vc, Matrix4f pose, int light, float x, float y, float z,
                               float u, float v, float nx, float ny, float nz) {
        // addVertex with the pose matrix bakes the head transform into the position. Opaque white
        // colour leaves the texture unchanged, and NO_OVERLAY adds no hurt tint.
        vc.addVertex(pose, x, y, z).setColor(255, 255, 255, 255).setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(nx, ny, nz);
    }
}
