/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): the client's player, tied to its player on the integrated server. */
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public class LocalPlayer extends AbstractClientPlayer {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level);
        this.serverPlayer = serverPlayer;
        setId(serverPlayer.getId());
        setUUID(serverPlayer.getUUID());
        setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
    }

    /** The connection's other end: the same player on the integrated server. */
    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    /** The inventory is kept in step with the server's at once. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return serverPlayer.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        serverPlayer.setItemSlot(slot, stack);
    }

    /** Movement, look and sneaking are sent to the server as the client's movement packets do. */
    @Override
    public void setPos(double x, double y, double z) {
        super.setPos(x, y, z);
        serverPlayer.setPos(x, y, z);
    }

    @Override
    public void setRot(float yRot, float xRot) {
        super.setRot(yRot, xRot);
        serverPlayer.setRot(yRot, xRot);
    }

    @Override
    public void setShiftKeyDown(boolean down) {
        super.setShiftKeyDown(down);
        serverPlayer.setShiftKeyDown(down);
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        if (overlay) Minecraft.getInstance().gui.setOverlayMessage(message);
        else Minecraft.getInstance().gui.chat.add(message);
    }

    /** Whether the player's box over this cell's column meets a suffocating block. */
    public boolean suffocatesAt(BlockPos pos) {
        AABB box = getBoundingBox();
        AABB cell = new AABB(pos.getX(), box.minY, pos.getZ(), pos.getX() + 1.0, box.maxY, pos.getZ() + 1.0).deflate(1.0E-7);
        return level().collidesWithSuffocatingBlock(this, cell);
    }
}
