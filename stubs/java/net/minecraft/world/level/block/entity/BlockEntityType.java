/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {}
