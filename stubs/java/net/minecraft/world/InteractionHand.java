/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
