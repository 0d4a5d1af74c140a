// Stand-in for Brigadier, not the real library: a node matched by its exact name.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public boolean accept(String word, Map<String, Object> arguments) {
        return literal.equals(word);
    }

    @Override
    public void suggest(CommandContext<S> context, SuggestionsBuilder builder) {
        // The match is case-sensitive here, unlike Brigadier, which compares the typed prefix in
        // lower case.
        if (literal.startsWith(builder.getRemaining())) builder.suggest(literal);
    }
}
