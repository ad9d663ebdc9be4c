/*
 * Checks how a shop entry turns into an item stack, and how adding and removing entries rewrites
 * the current list file. createItemStack reads any {...} after the item id as NBT and caps the
 * count at the entry's max stack size.
 */
package com.calverex.hcrzbshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calverex.hcrzbshop.shop.ShopItem;
import com.calverex.hcrzbshop.shop.ShopManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ShopItemTest {
    private static ItemStack stack(String itemId, int maxStackSize, int count) {
        // Price is fixed at 1; only the item id, max stack size and count vary.
        return new ShopItem("id", "名", itemId, 1, maxStackSize).createItemStack(count);
    }

    @Test
    void nbtInTheItemIdTagsTheStackAndMaxStackSizeCapsTheCount() {
        // Asking for 3 with a max of 1 gives 1, and the braces become the stack's tag.
        assertEquals("1 minecraft:diamond_sword{Damage:5,GunId:\"bf1:obrez\"}",
                stack("minecraft:diamond_sword{Damage:5,GunId:\"bf1:obrez\"}", 1, 3).toString());
        // 100 is capped to 16.
        assertEquals("16 minecraft:ender_pearl", stack("minecraft:ender_pearl", 16, 100).toString());
    }

    @Test
    void badNbtGivesThePlainItemAndUnknownOrEmptyIdsGiveNothing() {
        // Unparsable NBT drops the tag but keeps the item and the count of 2.
        assertEquals("2 minecraft:diamond", stack("minecraft:diamond{Damage:", 64, 2).toString());
        // An unknown item id and an empty one both give the shared ItemStack.f_41583_ object
        // itself.
        assertSame(ItemStack.f_41583_, stack("tacz:modern_kinetic_gun{GunId:\"bf1:obrez\"}", 1, 1));
        assertSame(ItemStack.f_41583_, stack("", 1, 1));
    }

    @Test
    void addingAndRemovingAnItemSavesTheCurrentFileWhichAMissingFileDoesNotReplace() throws IOException {
        Path file = Path.of("config/hcrzbshop/shop_items.json");
        Game.reset();
        // No shop_items_9.json exists, so the switch fails and shop_items.json stays current for
        // the saves below.
        assertFalse(ShopManager.setCurrentFileIndex(9));
        ShopManager.addShopItem(new ShopItem("star", "星", "minecraft:nether_star", 9, 1));
        // The file is written pretty-printed, with a space after each colon.
        assertTrue(Files.readString(file).contains("\"id\": \"star\""));
        ShopManager.removeShopItem("star");
        assertFalse(Files.readString(file).contains("\"id\": \"star\""));
        // Removal brings the list back to its 16 defaults.
        assertEquals(16, ShopManager.getShopItems().size());
    }
}
