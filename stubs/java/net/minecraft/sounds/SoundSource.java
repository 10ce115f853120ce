/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.sounds;

public enum SoundSource { BLOCKS, PLAYERS }
