// Stand-in for Minecraft 1.20.1, not the real game: the 36 slots of a player's inventory.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    /** The selected hotbar slot, 0 to 8. */
    public int selected;

    public void m_6211_() {
        Collections.fill(items, ItemStack.f_41583_);
    }

    /** Onto stacks of the same item and tag up to 64, the rest into the first empty slot. */
    public boolean add(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (ItemStack held : items) {
            if (held.m_41619_() || !ItemStack.isSameItemSameTags(held, stack)) continue;
            // Always 64; Minecraft uses each item's limit, such as 16 or 1.
            int moved = Math.min(64 - held.getCount(), stack.getCount());
            held.setCount(held.getCount() + moved);
            stack.setCount(stack.getCount() - moved);
            if (stack.m_41619_()) return true;
        }
        for (int slot = 0; slot < items.size(); slot++) {
            if (!items.get(slot).m_41619_()) continue;
            items.set(slot, stack.m_41777_());
            stack.setCount(0);
            return true;
        }
        return false;
    }
}
