/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.codec.StreamCodec;

public record DataComponentType<T>(Codec<T> codec, StreamCodec<?, T> streamCodec) {
    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public static class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<?, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(StreamCodec<?, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        /**
         * Unset codecs stay null here, whereas the game fills an unset stream codec from the
         * codec.
         */
        public DataComponentType<T> build() {
            return new DataComponentType<>(codec, streamCodec);
        }
    }
}
