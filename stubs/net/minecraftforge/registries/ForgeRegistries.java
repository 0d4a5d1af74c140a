// Stand-in for Forge 47, not the real thing: the item registry; air is its default.
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(() -> Items.f_41852_);
}
