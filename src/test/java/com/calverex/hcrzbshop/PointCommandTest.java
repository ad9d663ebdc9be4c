/*
 * Runs the calverex commands as chat lines and checks their printed feedback, the points they
 * leave on server and client, and the notices they raise. It also checks how setitemslist swaps
 * the active shop list file. Files it writes are deleted in finally, after switching back to list
 * 0, so later tests see the 16 defaults.
 */
package com.calverex.hcrzbshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calverex.hcrzbshop.shop.ShopItem;
import com.calverex.hcrzbshop.shop.ShopManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PointCommandTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void addForSelfSyncsTheClientAndNotifies() {
        // Captured stdout is exactly one line, prefixed with the sender's name.
        assertEquals("[Dev] Added 5 points to Dev\n", Game.act("/calverex point add 5"));
        assertEquals(5, Game.points(Game.dev()));
        assertEquals(5, Game.clientPoints());
        assertEquals(List.of("管理员添加"), Game.titles());
    }

    @Test
    void setForSelfSyncsTheClientWithoutANotification() {
        // set changes the balance but, unlike add, raises no notice.
        assertEquals("[Dev] Set Dev's points to 30\n", Game.act("/calverex point set 30"));
        assertEquals(30, Game.clientPoints());
        assertTrue(Game.titles().isEmpty());
    }

    @Test
    void addAndSetForAnotherPlayerLeaveDevAlone() {
        ServerPlayer ann = Game.player("Ann");
        // Ann ends at 9 + 3 = 12, while Dev's client copy stays at 0 because nothing was sent to
        // it.
        Game.act("/calverex point set 9 Ann", "/calverex point add 3 Ann");
        assertEquals(12, Game.points(ann));
        assertEquals(0, Game.clientPoints());
    }

    @Test
    void refusedCommandsPrintAFailureAndChangeNothing() {
        ServerPlayer bob = Game.player("Bob");
        // Bob, who joined at level 0, gets the commands as unknown. -1 fails the amount's lower
        // bound of 0, and Nobody is not on the server. Each failure prints one line, in order.
        String printed = Game.act("as Bob /calverex point add 5", "as Bob /calverex setitemslist 0",
                "/calverex point add -1", "/calverex point set 5 Nobody");
        assertEquals(List.of("[Bob] ERROR: Unknown or incomplete command: calverex point add 5",
                "[Bob] ERROR: Unknown or incomplete command: calverex setitemslist 0",
                "[Dev] ERROR: Integer must not be less than 0, found -1",
                "[Dev] ERROR: No player was found"), printed.lines().toList());
        assertEquals(0, Game.points(bob));
        assertEquals(0, Game.points(Game.dev()));
    }

    @Test
    void setItemsListSwitchesToAnExistingFileOnly() throws IOException {
        Path second = Path.of("config/hcrzbshop/shop_items_2.json");
        // Index 2 names shop_items_2.json, as the success message shows.
        Files.writeString(second, "[{\"id\":\"pearl\",\"name\":\"珍珠\",\"itemId\":\"minecraft:ender_pearl\",\"price\":15}]");
        try {
            assertEquals("[Dev] 成功切换商品列表文件至: shop_items_2.json\n", Game.act("/calverex setitemslist 2"));
            assertEquals(List.of("pearl"), ShopManager.getShopItems().stream().map(ShopItem::getId).toList());
            // A missing file fails the switch and leaves index 2 current.
            assertEquals("[Dev] ERROR: 商品列表文件不存在: shop_items_9.json\n", Game.act("/calverex setitemslist 9"));
            assertEquals(2, ShopManager.getCurrentFileIndex());
            // The file is rewritten with a broken second entry, so switching back to 2 fails, and
            // the index stays at 0 with its 16 items.
            Files.writeString(second, "[{\"id\":\"coal\",\"name\":\"煤\",\"itemId\":\"minecraft:coal\",\"price\":1},{\"id\":\"b\"}]");
            Game.act("/calverex setitemslist 0");
            assertEquals("[Dev] ERROR: 切换商品列表文件失败\n", Game.act("/calverex setitemslist 2"));
            assertEquals(List.of(0, 16), List.of(ShopManager.getCurrentFileIndex(), ShopManager.getShopItems().size()));
        } finally {
            Game.act("/calverex setitemslist 0");
            Files.delete(second);
        }
        assertEquals(16, ShopManager.getShopItems().size());
    }

    @Test
    void aLongListReachesTheClient() throws IOException {
        Path third = Path.of("config/hcrzbshop/shop_items_3.json");
        // 600 identical entries, each carrying NBT in its item id, make a list far longer than the
        // default one. Switching to it must still succeed and load all 600.
        Files.writeString(third, "[" + String.join(",",
                Collections.nCopies(600, "{\"name\":\"钻石剑\",\"itemId\":\"minecraft:diamond_sword{Damage:5}\",\"price\":100}")) + "]");
        try {
            assertEquals("[Dev] 成功切换商品列表文件至: shop_items_3.json\n", Game.act("/calverex setitemslist 3"));
            assertEquals(600, ShopManager.getShopItems().size());
        } finally {
            Game.act("/calverex setitemslist 0");
            Files.delete(third);
        }
    }

    @Test
    void commandsSurviveADataPackReload() {
        // The command tree must still be registered after a resource reload.
        assertEquals("[Dev] Added 5 points to Dev\n", Game.act("reload", "/calverex point add 5"));
    }
}
