/*
 * Builds a test world: a server with its overworld, one server player at the centre of the (0, 64,
 * 0) cell, and the client joined as that player. Helpers place blocks, hold the Schoocher, click a
 * face and read the action bar. close leaves the client world before closing the server.
 */
package com.zenrarix.scoochmod;

import com.zenrarix.scoochmod.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

/** An integrated game with the mod loaded: a server with its overworld, one player, and the client joined as that player. */
final class Game implements AutoCloseable {
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final ServerPlayer player;
    final Minecraft mc = Minecraft.getInstance();

    Game() {
        // Loads the mod before the player is added, so items and other registry entries resolve.
        ModLoader.load();
        player = server.addPlayer(0.5, 64, 0.5);
        mc.joinWorld(player);
    }

    BlockPos place(int x, int y, int z, Block block) {
        BlockPos pos = new BlockPos(x, y, z);
        // UPDATE_ALL notifies neighbours and sends the change to clients.
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
        return pos;
    }

    ItemStack holdSchoocher() {
        ItemStack stack = new ItemStack(ModItems.SCHOOCHER.get());
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    /** The player's click on the middle of a block's face, as the client sends it to the server. */
    void use(BlockPos pos, Direction face) {
        // For pos (0, 64, 2) and EAST, the centre (0.5, 64.5, 2.5) plus (0.5, 0, 0) gives the face
        // centre (1.0, 64.5, 2.5).
        Vec3 hit = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        player.connection.handleUseItemOn(new ServerboundUseItemOnPacket(InteractionHand.MAIN_HAND,
                new BlockHitResult(hit, face, pos, false)));
    }

    String actionBar() {
        // Null when no overlay message has been shown yet.
        return mc.gui.overlayMessage == null ? null : mc.gui.overlayMessage.getString();
    }

    @Override
    public void close() {
        mc.leaveWorld();
        server.close();
    }
}
