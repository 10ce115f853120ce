/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): keeps the action-bar text and the chat. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Gui {
    public Component overlayMessage;
    public final List<Component> chat = new ArrayList<>();

    public void setOverlayMessage(Component message) {
        overlayMessage = message;
    }
}
