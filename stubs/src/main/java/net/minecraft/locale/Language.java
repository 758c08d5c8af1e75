// Stand-in for Minecraft 1.21.1: the en_us language, read from assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Language {
    private static final Language INSTANCE = new Language();

    private final Map<String, Map<String, String>> byNamespace = new ConcurrentHashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    /** Each dot-separated part of the key is tried as the namespace whose lang file holds it. */
    public String getOrDefault(String key) {
        for (String part : key.split("\\.")) {
            // A key whose parts name no lang file holding it goes unfound; the game searches all
            // loaded entries.
            String value = byNamespace.computeIfAbsent(part, Language::load).get(key);
            if (value != null) return value;
        }
        return key;
    }

    public FormattedCharSequence getVisualOrder(Component text) {
        return new FormattedCharSequence(text.getString());
    }

    private static Map<String, String> load(String namespace) {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return Map.of();
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
