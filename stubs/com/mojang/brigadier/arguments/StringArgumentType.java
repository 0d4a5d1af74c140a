// Stand-in for Brigadier, not the real library: a single unquoted word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        if (!word.matches("[0-9A-Za-z_.+-]+")) throw new CommandSyntaxException("Invalid word: " + word);
        return word;
    }
}
