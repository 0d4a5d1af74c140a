// Stand-in for Minecraft 1.20.1, not the real game: literal or translated text with styles.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;

public class Component {
    /** The en_us translations of the loaded mods; the mod loader fills it. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final String key;
    private final Object[] args;
    public final List<ChatFormatting> style = new ArrayList<>();

    private Component(String text, String key, Object... args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static Component m_237113_(String text) {
        return new Component(text, null);
    }

    public static Component m_237115_(String key) {
        return new Component(null, key);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(null, key, args);
    }

    public Component m_130940_(ChatFormatting format) {
        // Colors pile up here; Minecraft replaces an earlier color with the new one.
        if (!style.contains(format)) style.add(format);
        return this;
    }

    public Component m_130944_(ChatFormatting... formats) {
        for (ChatFormatting format : formats) m_130940_(format);
        return this;
    }

    /** A key with no translation shows the key itself. */
    public String getString() {
        if (key == null) return text;
        String pattern = LANGUAGE.get(key);
        if (pattern == null || args.length == 0) return pattern == null ? key : pattern;
        return String.format(pattern, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
    }
}
