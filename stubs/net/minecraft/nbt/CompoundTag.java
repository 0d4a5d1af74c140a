// Stand-in for Minecraft 1.20.1, not the real game: named string and boolean tags, written as SNBT.
package net.minecraft.nbt;

import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

/**
 * Holds only string and boolean values, while the game's compound tag also holds numbers, lists
 * and nested compounds.
 */
public class CompoundTag {
    private final Map<String, Object> tags = new TreeMap<>();

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public void m_128359_(String key, String value) {
        tags.put(key, value);
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof String value ? value : "";
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, value);
    }

    public boolean m_128471_(String key) {
        return tags.get(key) instanceof Boolean value && value;
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.tags.putAll(tags);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tags.equals(tag.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringJoiner snbt = new StringJoiner(",", "{", "}");
        tags.forEach((key, value) -> snbt.add((key.matches("[A-Za-z0-9._+-]+") ? key : quote(key)) + ":"
                + (value instanceof String text ? quote(text) : (Boolean) value ? "1b" : "0b")));
        return snbt.toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
