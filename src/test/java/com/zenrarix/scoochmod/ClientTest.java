/*
 * Checks the client side of a scooch end to end inside a Game. An offset made on the server must
 * reach the client's model data and cache, and the wrapped block model must move and swap quads.
 * The in-wall overlay must be skipped for moved blocks, and goggle wearers must get ghost drawing
 * and the goggle band. Drawing is checked through the batches recorded on the client's buffer
 * source, so close clears them and the kinetic ghost renderer after each test.
 */
package com.zenrarix.scoochmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zenrarix.scoochmod.client.ClientScoochCache;
import com.zenrarix.scoochmod.client.ScoochKineticGhost;
import com.zenrarix.scoochmod.client.ScoochModelProperties;
import com.zenrarix.scoochmod.client.ScoochRenderTypes;
import com.zenrarix.scoochmod.client.ScoochVisualDetach;
import com.zenrarix.scoochmod.registry.ModItems;
import com.zenrarix.scoochmod.scooch.ScoochInteractions;
import com.zenrarix.scoochmod.scooch.ScoochStep;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Camera;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderBlockScreenEffectEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkWatchEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The client cache and its rendering, and the goggles. */
class ClientTest {
    /**
     * JUnit builds a new instance for each test by default, so each test gets its own Game.
     */
    private final Game game = new Game();
    private final MultiBufferSource.BufferSource buffers = game.mc.renderBuffers().bufferSource();

    @AfterEach
    void close() {
        // setRenderer is static state; resetting it to null keeps one test's stub from reaching
        // the next.
        ScoochKineticGhost.setRenderer(null);
        buffers.drawn.clear();
        game.close();
    }

    /**
     * One quarter step east gives the block the offset (0.25, 0, 0), the value the first test
     * reads back.
     */
    private BlockPos moved(int x, int y, int z) {
        BlockPos pos = game.place(x, y, z, Blocks.STONE);
        ScoochInteractions.apply(game.level, pos, ScoochStep.QUARTER, Direction.EAST);
        return pos;
    }

    /** Vertex count by render type, of what the renderer was given. */
    private Map<RenderType, Integer> drawn() {
        // Integer::sum merges batches that share a render type: two ghost-block batches of 24
        // vertices each count as 48.
        return buffers.drawn.stream().collect(Collectors.toMap(b -> b.type, b -> b.positions.size(), Integer::sum));
    }

    @Test
    void theClientCacheFeedsModelDataAndIsClearedWithTheClientLevel() {
        BlockPos pos = moved(0, 64, 2);
        game.mc.level.setBlockEntity(new BlockEntity(null, pos, Blocks.STONE.defaultBlockState()) {});
        // The chunk-sent event is what carries the offset into the client's model data here.
        NeoForge.EVENT_BUS.post(new ChunkWatchEvent.Sent(game.player, game.level.getChunkAt(pos), game.level));
        assertEquals(new Vec3(0.25, 0, 0), game.mc.level.getModelDataManager().getAt(pos).get(ScoochModelProperties.SCOOCH_OFFSET));
        ScoochInteractions.apply(game.level, pos, ScoochStep.QUARTER, Direction.WEST);
        // Moving back west by the same quarter brings the offset to zero, and the model data then
        // holds no offset entry at all rather than a zero vector.
        assertFalse(game.mc.level.getModelDataManager().getAt(pos).has(ScoochModelProperties.SCOOCH_OFFSET));

        moved(0, 64, 3);
        // Unloading the server level leaves the client cache alone; only unloading the client
        // level empties it.
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(game.level));
        assertEquals(new Vec3(0.25, 0, 0), ClientScoochCache.get(new BlockPos(0, 64, 3)));
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(game.mc.level));
        assertNull(ClientScoochCache.get(new BlockPos(0, 64, 3)));
    }

    @Test
    void theWrappedModelDrawsItsQuadsMovedAndTheAdjustedStateWhenDetached() {
        BlockState sand = Blocks.SAND.defaultBlockState();
        BlockPos pos = game.place(0, 64, 2, Blocks.SAND);
        ScoochInteractions.apply(game.level, pos, ScoochStep.QUARTER, Direction.EAST);
        BakedModel model = game.mc.getBlockRenderer().getBlockModel(sand);
        // A fixed seed keeps the quad lists comparable between the two getQuads calls.
        RandomSource rand = RandomSource.create(42L);
        ModelData data = model.getModelData(game.mc.level, pos, sand, game.mc.level.getModelDataManager().getAt(pos));
        // The sand's west face sits at x = 0, so after the quarter step east its first vertex has
        // x = 0.25.
        BakedQuad west = model.getQuads(sand, Direction.WEST, rand, data, RenderType.solid()).get(0);
        assertEquals(0.25F, Float.intBitsToFloat(west.getVertices()[0]));
        assertEquals(ResourceLocation.withDefaultNamespace("sand"), west.getSprite().name());

        // The rule answers glowstone only when its second argument has six entries; the sprite
        // check below shows that holds for this block.
        ScoochVisualDetach.register(s -> s.is(Blocks.SAND), (s, detached) -> detached.size() == 6 ? Blocks.GLOWSTONE.defaultBlockState() : s);
        // Model data is fetched again because getModelData is where ScoochVisualDetach.adjust is
        // asked. The earlier data carries no visual state.
        data = model.getModelData(game.mc.level, pos, sand, game.mc.level.getModelDataManager().getAt(pos));
        BakedQuad swapped = model.getQuads(sand, Direction.WEST, rand, data, RenderType.solid()).get(0);
        assertEquals(ResourceLocation.withDefaultNamespace("glowstone"), swapped.getSprite().name());
        // The swapped state's quads are moved by the same offset the sand's quads were.
        assertEquals(0.25F, Float.intBitsToFloat(swapped.getVertices()[0]));
    }

    @Test
    void theInWallOverlayIsHiddenOnlyForMovedBlocks() {
        BlockPos pos = moved(0, 65, 0);
        BlockPos wall = game.place(0, 66, 0, Blocks.STONE);
        // The event is cancelled for the moved block at (0, 65, 0) and left alone for the unmoved
        // stone directly above it.
        assertTrue(NeoForge.EVENT_BUS.post(new RenderBlockScreenEffectEvent(game.mc.player,
                RenderBlockScreenEffectEvent.OverlayType.BLOCK, game.level.getBlockState(pos), pos)).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new RenderBlockScreenEffectEvent(game.mc.player,
                RenderBlockScreenEffectEvent.OverlayType.BLOCK, game.level.getBlockState(wall), wall)).isCanceled());
    }

    private void lookAt(BlockPos pos) {
        // The crosshair target is set by hand to the block's centre, and then the
        // after-translucent stage event is posted. That is the point where these tests expect
        // ghost drawing.
        game.mc.hitResult = new BlockHitResult(Vec3.atCenterOf(pos), Direction.NORTH, pos, false);
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS,
                new PoseStack(), new Camera(game.mc.player.getEyePosition())));
    }

    @Test
    void goggleWearersSeeTheMovedGroupAsGhostsWithAnArrow() {
        BlockPos pos = moved(0, 65, 3);
        // (1, 65, 3) touches pos and (0, 65, 5) does not. The ghost-block count of 2 * 24 below
        // shows two blocks drawn, so the far block is left out.
        moved(1, 65, 3);
        moved(0, 65, 5);
        lookAt(pos);
        // Without goggles in the head slot, nothing is drawn at all.
        assertTrue(buffers.drawn.isEmpty());

        game.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.SCOOCH_GOGGLES.get()));
        lookAt(pos);
        assertEquals(Map.of(ScoochRenderTypes.GHOST_SOLID, 128, ScoochRenderTypes.GHOST_BLOCK, 2 * 24), drawn());
        MultiBufferSource.Batch ghosts = buffers.drawn.get(1);
        assertEquals(List.of(190, 80, 255, 140), List.of(ghosts.colors.get(0)[0], ghosts.colors.get(0)[1], ghosts.colors.get(0)[2], ghosts.colors.get(0)[3]));

        buffers.drawn.clear();
        int[] kinetic = {0};
        // The stub counts its calls and always returns true. With it set, the ghost-block batches
        // disappear and it is called twice, matching the two ghost blocks drawn before, while the
        // solid ghost batch stays.
        ScoochKineticGhost.setRenderer((ps, b, p, s, cx, cy, cz, r, g, bl, a) -> ++kinetic[0] > 0);
        lookAt(pos);
        assertEquals(2, kinetic[0]);
        assertEquals(Map.of(ScoochRenderTypes.GHOST_SOLID, 128), drawn());
    }

    @Test
    void theGoggleLayerDrawsOnAPlayerWhoWearsThem() {
        @SuppressWarnings("unchecked")
        EntityRenderer<AbstractClientPlayer> renderer = (EntityRenderer<AbstractClientPlayer>)
                game.mc.getEntityRenderDispatcher().getSkinMap().get(PlayerSkin.Model.SLIM);
        renderer.render(game.mc.player, 0, 1, new PoseStack(), buffers, LightTexture.FULL_BRIGHT);
        // endBatch flushes the buffer source so the batch shows up in drawn.
        buffers.endBatch();
        assertTrue(buffers.drawn.isEmpty());
        game.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.SCOOCH_GOGGLES.get()));
        renderer.render(game.mc.player, 0, 1, new PoseStack(), buffers, LightTexture.FULL_BRIGHT);
        buffers.endBatch();
        // Four faces of four vertices each make the 16 positions.
        assertEquals(16, buffers.drawn.get(0).positions.size());
        assertEquals("entity_cutout_no_cull[scoochmod:textures/entity/scooch_goggles.png]", buffers.drawn.get(0).type.toString());
    }
}
