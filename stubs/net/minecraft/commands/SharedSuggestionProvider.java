// Stand-in for Minecraft 1.20.1, not the real game: suggests the values that start with what was typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> m_82967_(String[] values, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String value : values) {
            // Prefix only, unlike Minecraft's underscore-word matching.
            if (value.toLowerCase(Locale.ROOT).startsWith(typed)) builder.suggest(value);
        }
        return builder.buildFuture();
    }
}
