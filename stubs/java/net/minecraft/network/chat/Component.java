/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): translatable text resolved through the language table. */
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public final class Component {
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        return String.format(Language.getOrDefault(key), args);
    }

    @Override
    public String toString() {
        return getString();
    }
}
