// Stand-in for Minecraft's ItemStack: an item, a count and a tag, printed as "count id{tag}".
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(new Item(new ResourceLocation("air")), 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public void grow(int more) {
        count += more;
    }

    public boolean isSameItemSameTag(ItemStack other) {
        return item == other.item && String.valueOf(tag).equals(String.valueOf(other.tag));
    }

    @Override
    public String toString() {
        // Minecraft prints only the count and the item; the tag appended here is this stub's own.
        return count + " " + item + (tag == null ? "" : tag.toString());
    }
}
