/*
 * Registers two data attachments under the "scoochmod" namespace: a ScoochData map of block
 * offsets and a Vec3 offset for a single entity, both saved through their codecs. Neither exists
 * in the registry until register hooks the deferred register to the mod event bus.
 */
package com.zenrarix.scoochmod.registry;

import com.zenrarix.scoochmod.scooch.ScoochData;

import java.util.function.Supplier;

import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "scoochmod");

    public static final Supplier<AttachmentType<ScoochData>> SCOOCH_DATA =
            ATTACHMENT_TYPES.register("scooch_data", () -> AttachmentType.builder(ScoochData::new)
                    .serialize(ScoochData.CODEC)
                    .build());

    /**
     * Defaults to Vec3.ZERO, which EntityScoochHandler treats as no offset and does not sync to
     * players who start tracking.
     */
    public static final Supplier<AttachmentType<Vec3>> ENTITY_SCOOCH_OFFSET =
            ATTACHMENT_TYPES.register("entity_scooch_offset", () -> AttachmentType.builder(() -> Vec3.ZERO)
                    .serialize(Vec3.CODEC)
                    .build());

    private ModAttachments() {}

    public static void register(IEventBus modEventBus) {
        ATTACHMENT_TYPES.register(modEventBus);
    }
}
