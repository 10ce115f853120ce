/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {}

    public static final ParticleOptions HAPPY_VILLAGER = new ParticleOptions("happy_villager");
}
