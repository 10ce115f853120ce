/* Stand-in for NeoForge 21.1 (host stub, not the real loader): data attachments of chunks and entities. */
package net.neoforged.neoforge.attachment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.defaultValue.get());
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getExistingData(AttachmentType<T> type) {
        return Optional.ofNullable((T) attachments.get(type));
    }

    public <T> Optional<T> getExistingData(Supplier<AttachmentType<T>> type) {
        return getExistingData(type.get());
    }

    public <T> void setData(AttachmentType<T> type, T value) {
        attachments.put(type, value);
    }

    /** The serializable attachments as plain data, keyed by the attachment type's id. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> serializeAttachments() {
        Map<String, Object> out = new LinkedHashMap<>();
        NeoForgeRegistries.ATTACHMENT_TYPES.entries().forEach((id, type) -> {
            Object value = attachments.get(type);
            if (value != null && type.codec != null) out.put(id.toString(), ((AttachmentType<Object>) type).codec.encode(value));
        });
        return out;
    }

    @SuppressWarnings("unchecked")
    public void deserializeAttachments(Map<String, Object> data) {
        data.forEach((id, value) -> {
            // A key with no colon throws out of range here, while NeoForge parses keys with
            // ResourceLocation.tryParse, giving a bare path the minecraft namespace.
            String[] parts = id.split(":", 2);
            AttachmentType<Object> type = (AttachmentType<Object>) NeoForgeRegistries.ATTACHMENT_TYPES.get(
                    ResourceLocation.fromNamespaceAndPath(parts[0], parts[1]));
            // A type built without serialize has a null codec and throws here, where NeoForge logs
            // and skips unknown or non-serializable entries.
            if (type != null) attachments.put(type, type.codec.decode(value));
        });
    }
}
