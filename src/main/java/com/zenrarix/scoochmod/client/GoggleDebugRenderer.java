package com.zenrarix.scoochmod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.zenrarix.scoochmod.registry.ModItems;
import com.zenrarix.scoochmod.scooch.ScoochQuery;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Matrix4f;

/**
 * Shows what the Scooch Goggles target. With the goggles worn, looking at a scooched block
 * draws -- in purple -- the whole group that moves with it (found from the client scooch
 * cache) plus an arrow marking where it went.
 */
@EventBusSubscriber(modid = "scoochmod", value = Dist.CLIENT)
public final class GoggleDebugRenderer {

    private GoggleDebugRenderer() {}

    // Ghost colour (purple) and the translucency of the block ghost and the arrow.
    private static final int PR = 190, PG = 80, PB = 255;
    private static final int BLOCK_ALPHA = 140;
    private static final int ARROW_ALPHA = 235;

    /**
     * Only the head slot counts, so goggles held in a hand draw nothing.
     */
    private static boolean isWearingSquinchers(LocalPlayer player) {
        return player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.SCOOCH_GOGGLES.get());
    }

    // ---- world overlay ----------------------------------------------------------------

    /** Draws the ghost group and arrow in the AFTER_TRANSLUCENT_BLOCKS stage. */
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires once per stage each frame, so this filter keeps the overlay to a single
        // draw per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return;
        if (!isWearingSquinchers(player)) return;
        // A miss is also a BlockHitResult, with type MISS, so both checks are needed before the
        // position can be used.
        if (!(mc.hitResult instanceof BlockHitResult hit)
                || hit.getType() != HitResult.Type.BLOCK) return;

        BlockPos pos = hit.getBlockPos();
        Vec3 offset = ClientScoochCache.get(pos);
        // A block absent from the cache, or one whose offset is zero, has nothing to show.
        if (offset == null || ScoochQuery.isZero(offset)) return;
        BlockState state = mc.level.getBlockState(pos);
        if (state.isAir()) return;

        PoseStack ps = event.getPoseStack();
        Vec3 cam = event.getCamera().getPosition();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();

        // The whole connected group that moves together: flood through cached blocks with
        // the same offset.
        for (BlockPos member : collectScoochGroup(pos, offset)) {
            // Group members that have turned into air are skipped; the start block has already
            // passed the air check above.
            BlockState ms = mc.level.getBlockState(member);
            if (ms.isAir()) continue;
            renderGhost(mc, ps, buffers, cam, member, ms);
        }

        // Example: offset (2, 0, 0) puts the displaced centre 2 blocks along x, and the arrow
        // stops at t = 1.5 / 2 = 0.75, on the near face of the displaced cube.
        Vec3 origCenter = Vec3.atCenterOf(pos);
        Vec3 scoochCenter = origCenter.add(offset);
        // The arrow runs from the original centre to where it enters the displaced cube.
        Vec3 arrowEnd = scoochFacePoint(origCenter, scoochCenter);
        renderArrow(ps, buffers, cam, origCenter, arrowEnd);

        // Flush the ghost batches.
        buffers.endBatch(ScoochRenderTypes.GHOST_SOLID);
        // With depth testing off, whatever is flushed later draws on top, so the textured ghosts
        // cover the arrow and the fallback boxes.
        buffers.endBatch(ScoochRenderTypes.GHOST_BLOCK);
    }

    private static final int MAX_GROUP = 1024;

    /**
     * Flood fill from {@code start} over cached blocks carrying the identical offset.
     * Only the six face neighbours are followed, never diagonals. The result always holds the
     * start and stops at MAX_GROUP (1024) entries, so a larger group comes back partial.
     */
    private static List<BlockPos> collectScoochGroup(BlockPos start, Vec3 offset) {
        List<BlockPos> members = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        // Keys are made immutable because a mutable position stored in the HashSet would break
        // lookups if it changed afterwards.
        BlockPos origin = start.immutable();
        queue.add(origin);
        // A position is marked as seen when it is queued, so it is queued and listed at most once.
        seen.add(origin);
        while (!queue.isEmpty() && members.size() < MAX_GROUP) {
            BlockPos p = queue.poll();
            members.add(p);
            for (Direction d : Direction.values()) {
                BlockPos n = p.relative(d).immutable();
                if (seen.contains(n)) continue;
                Vec3 o = ClientScoochCache.get(n);
                // Offsets match when their squared distance is below 1e-6, which means within
                // 0.001 blocks. A NaN distance fails the test.
                if (o == null || !(o.distanceToSqr(offset) < 1.0e-6)) continue;
                seen.add(n);
                queue.add(n);
            }
        }
        return members;
    }

    private static void renderGhost(Minecraft mc, PoseStack ps,
                                    MultiBufferSource.BufferSource buffers, Vec3 cam,
                                    BlockPos pos, BlockState state) {
        // A registered kinetic renderer gets the first chance to draw the ghost; otherwise
        // the block model is drawn in the ghost colour.
        if (ScoochKineticGhost.render(ps, buffers, pos, state,
                cam.x, cam.y, cam.z, PR, PG, PB, BLOCK_ALPHA)) {
            return;
        }

        BakedModel model = mc.getBlockRenderer().getBlockModel(state);
        // ModelData.EMPTY is kept if any step below throws.
        ModelData data = ModelData.EMPTY;
        try {
            BlockEntity be = mc.level.getBlockEntity(pos);
            ModelData beData = (be != null) ? be.getModelData() : ModelData.EMPTY;
            ModelData live = model.getModelData(mc.level, pos, state, beData);
            // Zero the scooch offset in the model data.
            data = live.derive().with(ScoochModelProperties.SCOOCH_OFFSET, Vec3.ZERO).build();
        } catch (Exception e) {
            // fall back to ModelData.EMPTY
        }

        // Every quad goes through one ghost-tinting consumer on the GHOST_BLOCK buffer.
        GhostVertexConsumer ghost = new GhostVertexConsumer(
                buffers.getBuffer(ScoochRenderTypes.GHOST_BLOCK), PR, PG, PB, BLOCK_ALPHA);
        // A fixed seed makes models with random variants choose the same quads every frame.
        RandomSource rand = RandomSource.create(42L);
        // The pop runs in the finally block, so a model that throws still leaves the pose stack
        // balanced.
        ps.pushPose();
        try {
            ps.translate(pos.getX() - cam.x, pos.getY() - cam.y, pos.getZ() - cam.z);
            for (RenderType rt : model.getRenderTypes(state, rand, data)) {
                mc.getBlockRenderer().getModelRenderer().renderModel(
                        ps.last(), ghost, state, model, 1.0F, 1.0F, 1.0F,
                        LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, data, rt);
            }
        } catch (Exception e) {
            // A model that throws on a bare render call falls through to the shape fallback
            // below if it produced no vertices.
        } finally {
            ps.popPose();
        }
        // The shape fallback runs only when not a single vertex reached the ghost consumer.
        if (ghost.vertexCount() == 0) {
            renderGhostShape(mc.level, pos, state, ps, buffers, cam);
        }
    }

    /**
     * Fallback tint: the block's shape as boxes in the ghost colour -- used when the model
     * produced no vertices.
     */
    private static void renderGhostShape(BlockGetter level, BlockPos pos, BlockState state,
                                         PoseStack ps,
                                         MultiBufferSource.BufferSource buffers, Vec3 cam) {
        VoxelShape shape;
        try {
            shape = state.getShape(level, pos);
            Vec3 off = ClientScoochCache.get(pos);
            // The shape is shifted back by the cached offset so the boxes line up with the
            // unshifted block.
            if (off != null && !shape.isEmpty()) {
                shape = shape.move(-off.x, -off.y, -off.z);
            }
        } catch (Exception e) {
            shape = Shapes.block();
        }
        // When the shape is empty, or reading it threw, a full cube is drawn instead.
        if (shape.isEmpty()) shape = Shapes.block();

        ps.pushPose();
        ps.translate(pos.getX() - cam.x, pos.getY() - cam.y, pos.getZ() - cam.z);
        Matrix4f mat = ps.last().pose();
        VertexConsumer vc = buffers.getBuffer(ScoochRenderTypes.GHOST_SOLID);
        for (AABB b : shape.toAabbs()) {
            box(vc, mat, b);
        }
        ps.popPose();
    }

    /**
     * The corners are block-relative, because the caller has already translated the pose to the
     * block's position.
     */
    private static void box(VertexConsumer vc, Matrix4f mat, AABB b) {
        Vec3 a000 = new Vec3(b.minX, b.minY, b.minZ);
        Vec3 a001 = new Vec3(b.minX, b.minY, b.maxZ);
        Vec3 a010 = new Vec3(b.minX, b.maxY, b.minZ);
        Vec3 a011 = new Vec3(b.minX, b.maxY, b.maxZ);
        Vec3 a100 = new Vec3(b.maxX, b.minY, b.minZ);
        Vec3 a101 = new Vec3(b.maxX, b.minY, b.maxZ);
        Vec3 a110 = new Vec3(b.maxX, b.maxY, b.minZ);
        Vec3 a111 = new Vec3(b.maxX, b.maxY, b.maxZ);
        quad(vc, mat, a000, a001, a011, a010, BLOCK_ALPHA); // -X
        quad(vc, mat, a100, a110, a111, a101, BLOCK_ALPHA); // +X
        quad(vc, mat, a000, a100, a101, a001, BLOCK_ALPHA); // -Y
        quad(vc, mat, a010, a011, a111, a110, BLOCK_ALPHA); // +Y
        quad(vc, mat, a000, a010, a110, a100, BLOCK_ALPHA); // -Z
        quad(vc, mat, a001, a101, a111, a011, BLOCK_ALPHA); // +Z
    }

    // ---- arrow --------------------------------------------------------------------------

    private static void renderArrow(PoseStack ps,
                                    MultiBufferSource.BufferSource buffers, Vec3 cam,
                                    Vec3 from, Vec3 to) {
        Vec3 axis = to.subtract(from);
        double len = axis.length();
        // A zero-length arrow draws nothing, and this check also keeps the division below away
        // from zero.
        if (len < 1.0e-4) return;
        Vec3 dir = axis.scale(1.0 / len);
        // Short, thick arrowhead; the shaft is thinner than the head's base.
        double headLen = Math.min(0.24, len * 0.5);
        double headRad = Math.min(0.11, headLen * 0.6);
        double shaftRad = Math.min(0.045, headRad * 0.45);
        Vec3 base = to.subtract(dir.scale(headLen));

        // Perpendicular frame for the tube cross-sections.
        Vec3 ref = Math.abs(dir.y) < 0.95 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0);
        Vec3 u = dir.cross(ref).normalize();
        Vec3 v = dir.cross(u).normalize();

        ps.pushPose();
        // The arrow points are world coordinates, so only the camera position is subtracted.
        ps.translate(-cam.x, -cam.y, -cam.z);
        Matrix4f mat = ps.last().pose();
        VertexConsumer vc = buffers.getBuffer(ScoochRenderTypes.GHOST_SOLID);

        // The arrow has an octagonal cross-section. Each segment emits two quads and two
        // triangles, which is 16 vertices, so the whole arrow is 128.
        final int seg = 8;
        Vec3[] tail = ring(from, u, v, shaftRad, seg);
        Vec3[] neckShaft = ring(base, u, v, shaftRad, seg);
        Vec3[] neckHead = ring(base, u, v, headRad, seg);
        for (int i = 0; i < seg; i++) {
            // j wraps from 7 back to 0, which closes the ring.
            int j = (i + 1) % seg;
            // Shaft tube.
            quad(vc, mat, tail[i], tail[j], neckShaft[j], neckShaft[i], ARROW_ALPHA);
            tri(vc, mat, from, tail[j], tail[i], ARROW_ALPHA); // tail cap
            // Arrowhead cone: shaft neck -> widened base -> tip.
            quad(vc, mat, neckShaft[i], neckShaft[j], neckHead[j], neckHead[i], ARROW_ALPHA);
            tri(vc, mat, to, neckHead[i], neckHead[j], ARROW_ALPHA);
        }
        ps.popPose();
    }

    private static Vec3[] ring(Vec3 center, Vec3 u, Vec3 v, double radius, int seg) {
        Vec3[] out = new Vec3[seg];
        for (int i = 0; i < seg; i++) {
            double a = 2.0 * Math.PI * i / seg;
            out[i] = center.add(u.scale(Math.cos(a) * radius)).add(v.scale(Math.sin(a) * radius));
        }
        return out;
    }

    // ---- colored-quad emission ------------------------------------------------------------

    /** Quad shaded by its face normal. */
    private static void quad(VertexConsumer vc, Matrix4f mat,
                             Vec3 a, Vec3 b, Vec3 c, Vec3 d, int alpha) {
        // Normal from the cross product -> per-face directional light, so the tube/arrow
        // geometry reads as shaded volume rather than one flat silhouette.
        Vec3 normal = c.subtract(a).cross(d.subtract(b));
        emit(vc, mat, a, normal, alpha);
        emit(vc, mat, b, normal, alpha);
        emit(vc, mat, c, normal, alpha);
        emit(vc, mat, d, normal, alpha);
    }

    /** Triangle emitted as a degenerate quad. */
    private static void tri(VertexConsumer vc, Matrix4f mat,
                            Vec3 a, Vec3 b, Vec3 c, int alpha) {
        Vec3 normal = b.subtract(a).cross(c.subtract(a));
        emit(vc, mat, a, normal, alpha);
        emit(vc, mat, b, normal, alpha);
        emit(vc, mat, c, normal, alpha);
        // QUADS mode takes four vertices per primitive, so the repeated vertex turns the triangle
        // into a quad with one zero-length edge.
        emit(vc, mat, c, normal, alpha);
    }

    /** Fixed world-space light direction the ghost faces are shaded against. */
    private static final Vec3 LIGHT =
            new Vec3(0.30D, 1.0D, 0.25D).normalize();

    /** Two-sided Lambert shade of a face normal in [0.6, 1.0]. */
    private static float shade(Vec3 normal) {
        // A degenerate face with a zero normal gets full brightness instead of a division by zero.
        double l = normal.length();
        if (l < 1.0e-9) return 1.0F;
        double d = normal.dot(LIGHT) / l;
        // The absolute value shades back faces the same as front faces, which matters because
        // culling is off. Example: an upward face gives dot ≈ 0.93, so its shade is ≈ 0.97.
        return (float) (0.6 + 0.4 * Math.abs(d));
    }

    private static void emit(VertexConsumer vc, Matrix4f mat, Vec3 p, Vec3 normal, int alpha) {
        float shade = shade(normal);
        // At the lowest shade of 0.6, the red channel is round(190 * 0.6) = 114.
        vc.addVertex(mat, (float) p.x, (float) p.y, (float) p.z)
                .setColor(Math.round(PR * shade), Math.round(PG * shade), Math.round(PB * shade), alpha);
    }

    // ---- arrow-end geometry -------------------------------------------------------------

    /**
     * Where the arrow points: the entry point of the from->center segment into the 1x1x1
     * cube at {@code center} (slab method), or {@code center} itself when there is no entry
     * within the segment.
     */
    private static Vec3 scoochFacePoint(Vec3 from, Vec3 center) {
        double dx = center.x - from.x, dy = center.y - from.y, dz = center.z - from.z;
        double t = Double.NEGATIVE_INFINITY;
        t = Math.max(t, slabEntry(from.x, dx, center.x));
        t = Math.max(t, slabEntry(from.y, dy, center.y));
        t = Math.max(t, slabEntry(from.z, dz, center.z));
        // t is NEGATIVE_INFINITY when from equals center. It is 0 or less when from already lies
        // inside the displaced cube. Example: offset (0.3, 0, 0) gives t ≈ -0.67, so the arrow
        // ends at the centre.
        if (t <= 0 || t > 1) t = 1; // degenerate / outside -> the centre
        return new Vec3(from.x + dx * t, from.y + dy * t, from.z + dz * t);
    }

    /** Entry parameter of the ray through one axis slab of the 1x1x1 cube at {@code center}. */
    private static double slabEntry(double from, double dir, double center) {
        // A parallel axis adds no constraint to the max taken in scoochFacePoint.
        if (Math.abs(dir) < 1.0e-8) return Double.NEGATIVE_INFINITY;
        double t1 = (center - 0.5 - from) / dir;
        double t2 = (center + 0.5 - from) / dir;
        // Taking the min of the two values makes the result correct for a negative dir as well.
        return Math.min(t1, t2);
    }
}
