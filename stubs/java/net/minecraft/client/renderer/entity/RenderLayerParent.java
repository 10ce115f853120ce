/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M> {
    M getModel();
}
