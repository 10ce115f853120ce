/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.core.particles;

public record ParticleOptions(String name) {}
