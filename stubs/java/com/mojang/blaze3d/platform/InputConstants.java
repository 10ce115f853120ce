/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
