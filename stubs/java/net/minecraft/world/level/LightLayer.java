/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
