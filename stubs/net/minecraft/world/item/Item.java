// Stand-in for Minecraft 1.20.1, not the real game: a kind of item.
package net.minecraft.world.item;

public class Item {
}
