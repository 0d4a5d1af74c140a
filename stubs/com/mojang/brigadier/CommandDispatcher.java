// Stand-in for Brigadier, not the real library: keeps the registered commands and runs them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Host side: runs a command typed without its slash and returns its result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = null;
        List<ArgumentBuilder<S, ?>> children = roots;
        // Each word goes to the first child, in registration order, whose requirement passes and
        // that accepts the word. A failed argument parse throws at once, whereas Brigadier would
        // try the other children and prefers literals over arguments.
        for (String word : input.split(" ")) {
            node = find(children, word, source, arguments);
            children = node.children;
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** Host side: the completions of the last word of a partly typed command. */
    public List<String> complete(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        int start = input.lastIndexOf(' ') + 1;
        List<ArgumentBuilder<S, ?>> children = roots;
        if (start > 0) {
            for (String word : input.substring(0, start - 1).split(" ")) {
                children = find(children, word, source, arguments).children;
            }
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        for (ArgumentBuilder<S, ?> child : children) {
            if (child.requirement.test(source)) child.suggest(new CommandContext<>(source, arguments), builder);
        }
        return builder.build().getList();
    }

    private ArgumentBuilder<S, ?> find(List<ArgumentBuilder<S, ?>> children, String word, S source,
                                       Map<String, Object> arguments) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : children) {
            if (child.requirement.test(source) && child.accept(word, arguments)) return child;
        }
        throw new CommandSyntaxException("Unknown command: " + word);
    }
}
