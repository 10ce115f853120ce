/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.network.protocol.game;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Carries no sequence number, unlike the game's packet.
 */
public class ServerboundUseItemOnPacket {
    private final InteractionHand hand;
    private final BlockHitResult hitResult;

    public ServerboundUseItemOnPacket(InteractionHand hand, BlockHitResult hitResult) {
        this.hand = hand;
        this.hitResult = hitResult;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public BlockHitResult getHitResult() {
        return hitResult;
    }
}
