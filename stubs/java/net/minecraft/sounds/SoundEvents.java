/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent ITEM_FRAME_ADD_ITEM = new SoundEvent("entity.item_frame.add_item");
    public static final Holder<SoundEvent> NOTE_BLOCK_BASS = new SoundEvent("block.note_block.bass");
}
