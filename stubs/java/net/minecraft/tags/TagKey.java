/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {}
