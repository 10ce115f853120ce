/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): a texture by name. */
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name) {}
