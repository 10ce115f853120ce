/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

/**
 * Keeps only the entity, unlike the game's context.
 */
public class EntityCollisionContext implements CollisionContext {
    static final CollisionContext EMPTY = new EntityCollisionContext(null);
    private final Entity entity;

    protected EntityCollisionContext(@Nullable Entity entity) {
        this.entity = entity;
    }

    @Nullable
    public Entity getEntity() {
        return entity;
    }
}
