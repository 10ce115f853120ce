/* Stand-in for NeoForge 21.1 (host stub, not the real loader). */
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * Holds only a default supplier and optional codec; lacks NeoForge's copyOnDeath and serializer
 * options.
 */
public final class AttachmentType<T> {
    final Supplier<T> defaultValue;
    @Nullable final Codec<T> codec;

    private AttachmentType(Supplier<T> defaultValue, @Nullable Codec<T> codec) {
        this.defaultValue = defaultValue;
        this.codec = codec;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public static class Builder<T> {
        private final Supplier<T> defaultValue;
        private Codec<T> codec;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue, codec);
        }
    }
}
