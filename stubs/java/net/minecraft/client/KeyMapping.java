/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): a key binding that counts its presses. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    /** The mappings registered through RegisterKeyMappingsEvent. */
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final int key;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.key = key;
    }

    /** A press of the key with this code, as the keyboard handler reports it. */
    public static void click(int key) {
        for (KeyMapping mapping : ALL) if (mapping.key == key) mapping.clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
