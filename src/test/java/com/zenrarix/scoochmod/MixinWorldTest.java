/*
 * Checks that a moved block acts where it is drawn, through server and client world calls. The
 * cases cover outline and collision shapes, crosshair picking, placement against its faces, reach,
 * climbing, standing, suffocation, entity light, face culling and falling. Blocks are moved with
 * the same quarter steps the Schoocher uses, so n quarters shift a block by n / 4. The player
 * stands at the centre of the (0, 64, 0) cell, and each test picks its positions relative to that.
 */
package com.zenrarix.scoochmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrarix.scoochmod.client.ClientScoochCache;
import com.zenrarix.scoochmod.scooch.ScoochFallingAccess;
import com.zenrarix.scoochmod.scooch.ScoochInteractions;
import com.zenrarix.scoochmod.scooch.ScoochStep;
import com.zenrarix.scoochmod.scooch.ScoochStorage;

import java.util.Optional;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The mixins make a moved block behave where it is drawn. */
class MixinWorldTest {
    private final Game game = new Game();

    @AfterEach
    void close() {
        game.close();
    }

    /** Moves the block at pos by whole steps of a quarter, as the Schoocher does. */
    private BlockPos moved(BlockPos pos, Direction dir, int quarters) {
        // Each call moves by one quarter, so four calls make one whole block: WEST with 4 puts the
        // block's box one cell to the west.
        for (int i = 0; i < quarters; i++) ScoochInteractions.apply(game.level, pos, ScoochStep.QUARTER, dir);
        return pos;
    }

    private InteractionResult useOn(ItemStack stack, Vec3 location, Direction face, BlockPos pos) {
        game.player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        // Sends the click straight to the server's packet handler, after putting the stack in the
        // main hand.
        return game.player.connection.handleUseItemOn(new ServerboundUseItemOnPacket(InteractionHand.MAIN_HAND,
                new BlockHitResult(location, face, pos, false)));
    }

    @Test
    void shapesAndCollisionFollowTheOffset() {
        BlockPos pos = moved(game.place(0, 64, 3, Blocks.STONE), Direction.EAST, 1);
        BlockState state = game.level.getBlockState(pos);
        AABB expected = new AABB(0.25, 0, 0, 1.25, 1, 1);
        // Shapes are compared as strings. The server outline, the server collision box and the
        // client outline all shift 0.25 east, from (0, 0, 0)-(1, 1, 1) to (0.25, 0, 0)-(1.25, 1,
        // 1).
        assertEquals(expected.toString(), state.getShape(game.level, pos).bounds().toString());
        assertEquals(expected.toString(), state.getCollisionShape(game.level, pos).bounds().toString());
        assertEquals(expected.toString(), game.mc.level.getBlockState(pos).getShape(game.mc.level, pos).bounds().toString());
    }

    @Test
    void theCrosshairPicksTheMovedBlock() {
        // One block west puts the stone's box at x 0..1, in front of the player. Yaw 0 faces +z,
        // so the pick ray meets the box's z = 3 face.
        BlockPos pos = moved(game.place(1, 65, 3, Blocks.STONE), Direction.WEST, 4);
        game.mc.player.setRot(0, 0);
        game.mc.pick();
        BlockHitResult hit = (BlockHitResult) game.mc.hitResult;
        // The hit names the stored position (1, 65, 3), not the cell the box is drawn in.
        assertEquals(pos, hit.getBlockPos());
        assertEquals(3.0, hit.getLocation().z, 1.0E-6);
    }

    @Test
    void placingAgainstAMovedBlockUsesItsVisibleFaceAndInheritsItsOffset() {
        // Five quarters east is 1.25 blocks, which puts the east face at x = 2.25. A click there
        // places stone in (2, 64, 2), the cell beside that face.
        BlockPos pos = moved(game.place(0, 64, 2, Blocks.STONE), Direction.EAST, 5);
        assertEquals(InteractionResult.CONSUME, useOn(new ItemStack(Items.STONE), new Vec3(2.25, 64.5, 2.5), Direction.EAST, pos));
        assertEquals(Blocks.STONE, game.level.getBlockState(new BlockPos(2, 64, 2)).getBlock());
        BlockPos under = moved(game.place(0, 64, 4, Blocks.STONE), Direction.EAST, 1);
        // A click on the top of a block moved a quarter east places a new block above it. The new
        // block gets the same (0.25, 0, 0) offset on the server and in the client cache.
        useOn(new ItemStack(Items.STONE), new Vec3(0.75, 65, 4.5), Direction.UP, under);
        assertEquals(new Vec3(0.25, 0, 0), ScoochStorage.get(game.level, under.above()));
        assertEquals(new Vec3(0.25, 0, 0), ClientScoochCache.get(under.above()));
    }

    @Test
    void reachAndTheUseBoundAreMeasuredToTheMovedBlock() {
        // Eight quarters north is two blocks, so the stone stored at z = 6 is drawn at z = 4 and
        // counts as in reach with no extra range.
        BlockPos far = moved(game.place(0, 65, 6, Blocks.STONE), Direction.NORTH, 8);
        assertTrue(game.player.canInteractWithBlock(far, 0));
        BlockPos pos = game.place(0, 64, 2, Blocks.STONE);
        game.holdSchoocher();
        // The hit at x = 2.25 lies 1.25 blocks past the east face of this unmoved block, and the
        // Schoocher use still returns CONSUME.
        assertEquals(InteractionResult.CONSUME, useOn(game.player.getMainHandItem(), new Vec3(2.25, 64.5, 2.5), Direction.EAST, pos));
    }

    @Test
    void climbingFollowsTheMovedLadder() {
        // Two quarters west put half of the ladder's box in the player's column. The player then
        // climbs, and the last climbable position is the ladder's stored one.
        BlockPos ladder = moved(game.place(1, 64, 0, Blocks.LADDER), Direction.WEST, 2);
        assertTrue(game.player.onClimbable());
        assertEquals(Optional.of(ladder), game.player.getLastClimbablePos());
        // A second ladder placed in the player's own cell is moved two blocks east, and the first
        // is moved back to offset zero, so nothing climbable is left at the feet.
        BlockPos away = moved(game.place(0, 64, 0, Blocks.LADDER), Direction.EAST, 8);
        moved(ladder, Direction.EAST, 2);
        assertFalse(game.player.onClimbable(), "the ladder at the feet moved away: " + away);
    }

    @Test
    void anEntityStandsOnAMovedBlock() {
        // Four quarters west and four up put the stone's box in the (0, 64, 0) cell, with its top
        // at y = 65.
        BlockPos support = moved(moved(game.place(1, 63, 0, Blocks.STONE), Direction.WEST, 4), Direction.UP, 4);
        game.player.setPos(0.5, 65.2, 0.5);
        // Dropping 0.5 from 65.2 stops at 65.0 on that box, and the reported support is the
        // stone's stored position.
        game.player.moveVertically(-0.5);
        assertEquals(65.0, game.player.getY(), 1.0E-9);
        assertEquals(Optional.of(support), game.player.mainSupportingBlockPos);
        assertEquals(support, game.player.getBlockPosBelowThatAffectsMyMovement());
    }

    @Test
    void suffocationCountsOnlyWhereThePlayersBoxOverlaps() {
        BlockPos beside = game.place(1, 65, 0, Blocks.STONE);
        // Another block far away is moved, while the unmoved stone beside the player's cell is
        // first checked at its own position.
        moved(game.place(5, 64, 5, Blocks.STONE), Direction.UP, 1);
        assertFalse(game.mc.player.suffocatesAt(beside));
        moved(beside, Direction.WEST, 2);
        // Moved half a block west, the stone spans x 0.5..1.5 and overlaps the player's box at x
        // 0.2..0.8, so the player's cell now suffocates.
        assertTrue(game.mc.player.suffocatesAt(new BlockPos(0, 65, 0)));
    }

    @Test
    void anEntityInAMovedCellTakesItsLightFromTheUnmovedNeighbours() {
        game.place(1, 65, 0, Blocks.GLOWSTONE);
        // The stone in the player's cell is moved up a quarter, and the player's packed light
        // still reads 15 block and 15 sky next to the glowstone.
        moved(game.place(0, 65, 0, Blocks.STONE), Direction.UP, 1);
        @SuppressWarnings("unchecked")
        EntityRenderer<Player> renderer = (EntityRenderer<Player>) game.mc.getEntityRenderDispatcher().getSkinMap().get(PlayerSkin.Model.WIDE);
        int light = renderer.getPackedLightCoords(game.mc.player, 1.0F);
        assertEquals(15, LightTexture.block(light));
        assertEquals(15, LightTexture.sky(light));
    }

    @Test
    void facesNextToAMovedBlockAreNotCulled() {
        // A glass-like block that skips faces against itself and claims to hide every neighbour
        // face, so any face that still renders does so because of the offset.
        Block glass = new Block(BlockBehaviour.Properties.of()) {
            @Override
            protected boolean skipRendering(BlockState state, BlockState adjacent, Direction direction) {
                return adjacent.is(this);
            }

            @Override
            public boolean hidesNeighborFace(BlockGetter level, BlockPos pos, BlockState state, BlockState neighbor, Direction dir) {
                return true;
            }
        };
        BlockPos pos = game.place(0, 64, 3, glass);
        BlockPos next = moved(game.place(0, 64, 4, glass), Direction.UP, 1);
        BlockGetter region = game.mc.level::getBlockState;
        BlockState state = glass.defaultBlockState();
        // The south face of pos still renders next to a block moved up a quarter, while the same
        // pair left unmoved at z 5 and 6 is culled.
        assertTrue(Block.shouldRenderFace(state, region, pos, Direction.SOUTH, next));
        assertFalse(Block.shouldRenderFace(state, region, game.place(5, 64, 5, glass), Direction.SOUTH, game.place(5, 64, 6, glass)));
        // Face occlusion toward the moved neighbour is empty. The moved block hides no face of its
        // neighbour, while an unmoved position still returns the override's true.
        assertTrue(state.getFaceOcclusionShape(region, pos, Direction.SOUTH).isEmpty());
        assertFalse(state.hidesNeighborFace(region, next, state, Direction.NORTH));
        assertTrue(state.hidesNeighborFace(region, new BlockPos(9, 64, 9), state, Direction.NORTH));
    }

    @Test
    void aMovedSandBlockHangsWhileItsMovedShapeIsHeldThenFallsInItsColumn() {
        game.place(0, 60, 3, Blocks.STONE);
        BlockPos side = moved(game.place(1, 62, 3, Blocks.STONE), Direction.WEST, 2);
        BlockPos holder = game.place(1, 64, 3, Blocks.STONE);
        // The sand is moved half a block east, over the holder stone at (1, 64, 3), and two ticks
        // later it is still in place.
        BlockPos sand = moved(game.place(0, 65, 3, Blocks.SAND), Direction.EAST, 2);
        game.server.tick();
        game.server.tick();
        assertEquals(Blocks.SAND, game.level.getBlockState(sand).getBlock());

        // Removing the holder and posting the neighbour event lets the sand fall, and the falling
        // entity keeps z = 3 as its column.
        game.place(1, 64, 3, Blocks.AIR);
        NeoForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(game.level, holder, game.level.getBlockState(holder)));
        game.server.tick();
        game.server.tick();
        FallingBlockEntity falling = (FallingBlockEntity) game.level.getEntities().stream()
                .filter(e -> e instanceof FallingBlockEntity).findFirst().orElseThrow();
        assertEquals(3, ((ScoochFallingAccess) falling).scoochmod$fallColumnZ());
        for (int i = 0; i < 40; i++) game.server.tick();
        // After 40 ticks the sand rests at (0, 61, 3) on the floor at (0, 60, 3). It fell past the
        // stone at (1, 62, 3), whose box, moved half a block west, lines up under the sand's moved
        // box.
        assertEquals(Blocks.SAND, game.level.getBlockState(new BlockPos(0, 61, 3)).getBlock(), "fell past " + side);
    }
}
