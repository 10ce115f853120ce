/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): the en_us table of the loaded namespaces. */
package net.minecraft.locale;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> ENTRIES = new HashMap<>();

    private Language() {}

    public static void load(String namespace) {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            Map<?, ?> entries = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            entries.forEach((k, v) -> ENTRIES.put((String) k, (String) v));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Static lookup here, where the game goes through Language.getInstance(); a missing key still
     * returns itself.
     */
    public static String getOrDefault(String key) {
        return ENTRIES.getOrDefault(key, key);
    }
}
