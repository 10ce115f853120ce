/* Stand-in for NeoForge 21.1 (host stub, not the real loader). */
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Unlike NeoForge, this stub lacks getPos, getFace, getItemStack and getSide.
 */
public abstract class PlayerInteractEvent extends PlayerEvent implements ICancellableEvent {
    private final InteractionHand hand;
    private final Entity target;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player, InteractionHand hand, Entity target) {
        super(player);
        this.hand = hand;
        this.target = target;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public Entity getTarget() {
        return target;
    }

    public InteractionResult getCancellationResult() {
        return cancellationResult;
    }

    public void setCancellationResult(InteractionResult result) {
        cancellationResult = result;
    }

    /**
     * Unlike NeoForge, this stub has no getLocalPos giving the hit point relative to the target.
     */
    public static class EntityInteractSpecific extends PlayerInteractEvent {
        public EntityInteractSpecific(Player player, InteractionHand hand, Entity target) {
            super(player, hand, target);
        }
    }

    public static class EntityInteract extends PlayerInteractEvent {
        public EntityInteract(Player player, InteractionHand hand, Entity target) {
            super(player, hand, target);
        }
    }
}
