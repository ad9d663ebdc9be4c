// Stand-in for Minecraft's Inventory: a list of the stacks added, empty stacks refused.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();

    public boolean m_36054_(ItemStack stack) {
        if (stack == ItemStack.f_41583_) {
            return false;
        }
        return items.add(stack);
    }
}
