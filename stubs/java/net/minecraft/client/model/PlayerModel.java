/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): only the head part. */
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> {
    private final ModelPart head = new ModelPart();

    public PlayerModel(boolean slim) {}

    public ModelPart getHead() {
        return head;
    }
}
