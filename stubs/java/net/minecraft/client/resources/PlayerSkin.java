/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.client.resources;

public record PlayerSkin() {
    public enum Model { SLIM, WIDE }
}
