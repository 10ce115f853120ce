/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public record SoundEvent(String name) implements Holder<SoundEvent> {
    @Override
    public SoundEvent value() {
        return this;
    }
}
