// Stand-in for Minecraft's Inventory: 36 slots of stacks of up to 64. An added stack joins a like
// stack with room or takes a free slot; an empty stack, or one that fits nowhere, is refused.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final int SLOTS = 36;
    private static final int MAX_STACK = 64;

    public final List<ItemStack> items = new ArrayList<>();

    public boolean m_36054_(ItemStack stack) {
        if (stack == ItemStack.f_41583_) {
            return false;
        }
        for (ItemStack held : items) {
            // Never splits a stack, unlike Minecraft, which adds the part that fits.
            if (held.isSameItemSameTag(stack) && held.getCount() + stack.getCount() <= MAX_STACK) {
                held.grow(stack.getCount());
                return true;
            }
        }
        return items.size() < SLOTS && items.add(stack);
    }
}
