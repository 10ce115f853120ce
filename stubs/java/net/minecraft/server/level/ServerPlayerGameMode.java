/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    /** The item's first look at the click, then (blocks in the stand-in have no use of their own) the item's use. */
    public InteractionResult useItemOn(ServerPlayer player, ServerLevel level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        UseOnContext context = new UseOnContext(player, hand, hit);
        InteractionResult first = stack.onItemUseFirst(context);
        if (first != InteractionResult.PASS) return first;
        return stack.useOn(context);
    }
}
