/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public record ModelResourceLocation(ResourceLocation id, String variant) {
    public String getVariant() {
        return variant;
    }

    @Override
    public String toString() {
        return id + "#" + variant;
    }
}
