// Stand-in for Minecraft 1.20.1, not the real game: the text styles the mod uses.
package net.minecraft;

public enum ChatFormatting {
    RED, GREEN, BOLD, GRAY
}
