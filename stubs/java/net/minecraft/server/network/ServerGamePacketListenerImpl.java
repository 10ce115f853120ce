/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): the server's side of a player's connection. */
package net.minecraft.server.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** A click of an item on a block: refused when the block is out of reach or the hit lies too far from it. */
    public InteractionResult handleUseItemOn(ServerboundUseItemOnPacket packet) {
        BlockHitResult hit = packet.getHitResult();
        BlockPos pos = hit.getBlockPos();
        if (!player.canInteractWithBlock(pos, 1.0)) return InteractionResult.FAIL;
        Vec3 fromCenter = hit.getLocation().subtract(Vec3.atCenterOf(pos));
        if (Math.abs(fromCenter.x()) < 1.0000001D && Math.abs(fromCenter.y()) < 1.0000001D && Math.abs(fromCenter.z()) < 1.0000001D) {
            return player.gameMode.useItemOn(player, player.serverLevel(), player.getItemInHand(packet.getHand()), packet.getHand(), hit);
        }
        return InteractionResult.FAIL;
    }
}
