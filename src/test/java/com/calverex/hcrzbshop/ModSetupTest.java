/*
 * Checks what common setup does with files in the game directory: the shop list file, the tutorial
 * file and the config TOML. Each test restores the file it changes in a finally block, because the
 * game and its config folder are shared by every later test.
 */
package com.calverex.hcrzbshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calverex.hcrzbshop.shop.ShopItem;
import com.calverex.hcrzbshop.shop.ShopManager;
import com.google.gson.JsonParser;

import example.Example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class ModSetupTest {
    private static final Path SHOP = Path.of("config/hcrzbshop/shop_items.json");

    @Test
    void setupWritesTheDefaultShopListOrLoadsTheExistingOneAndNeverOverwritesABrokenOne() throws IOException {
        Game.reset();
        // Game deleted the config folder before boot, so setup wrote the 16-entry default list and
        // loaded the same 16.
        assertEquals(16, JsonParser.parseString(Files.readString(SHOP)).getAsJsonArray().size());
        assertEquals(16, ShopManager.getShopItems().size());
        String defaults = Files.readString(SHOP);
        try {
            // An entry with no id and no max stack size still loads; its item id serves as its id,
            // and the stack size defaults to 64.
            Files.writeString(SHOP, "[{\"name\":\"煤\",\"itemId\":\"minecraft:coal\",\"price\":2}]");
            Game.setup();
            assertEquals(1, ShopManager.getShopItems().size());
            assertEquals(64, ShopManager.getShopItem("minecraft:coal").getMaxStackSize());
            // The second entry lacks a name, item id and price, so the file counts as broken.
            String malformed = "[{\"name\":\"面包\",\"itemId\":\"minecraft:bread\",\"price\":2},{\"id\":\"b\"}]";
            Files.writeString(SHOP, malformed);
            Game.setup();
            // Setup keeps the previous one-entry list when the file is broken. The item added here
            // joins that list, yet the file on disk is left exactly as written.
            ShopManager.addShopItem(new ShopItem("star", "星", "minecraft:nether_star", 9, 1));
            assertEquals(List.of("minecraft:coal", "star"), ShopManager.getShopItems().stream().map(ShopItem::getId).toList());
            assertEquals(malformed, Files.readString(SHOP));
        } finally {
            // Puts the 16 defaults back and reloads them, so later tests see the full list.
            Files.writeString(SHOP, defaults);
            Game.setup();
        }
    }

    @Test
    void tutorialGoesOnlyIntoAnExistingReaderFolderAndIsNeverOverwritten() throws IOException {
        Path folder = Path.of("HCRmdread");
        Game.reset();
        // Game deleted the folder before boot, so the first setup had nowhere to write the
        // tutorial.
        assertFalse(Files.exists(folder));
        Files.createDirectory(folder);
        try {
            Game.setup();
            Path tutorial = folder.resolve("HCR ZBshop模组的使用教程.md");
            assertTrue(Files.readString(tutorial).startsWith("# 关于HCR ZBshop模组的使用教程"));
            // A tutorial already on disk, even an edited one, is left alone by the next setup.
            Files.writeString(tutorial, "edited");
            Game.setup();
            assertEquals("edited", Files.readString(tutorial));
        } finally {
            Game.deleteTree(folder);
        }
    }

    @Test
    void configIsReadFromTheTomlFileAndAnOutOfRangeValueGetsItsDefault() throws IOException {
        Path toml = Path.of("config/hcrzbshop-common.toml");
        Game.reset();
        assertTrue(Files.readString(toml).contains("mobKillPoints = 1"));
        try {
            // Every key is set to a non-default, in-range value; loadConfigs rereads the file and
            // Config.onLoad copies it.
            Files.writeString(toml, "enableHud = false\nenableMobKillRewards = false\nmobKillPoints = 7\n");
            Example.context.loadConfigs();
            assertEquals(List.of(false, false, 7), List.of(Config.enableHud, Config.enableMobKillRewards, Config.mobKillPoints));
            // With a file holding only an out-of-range points value, the missing keys and the bad
            // one all come back as defaults.
            Files.writeString(toml, "mobKillPoints = -3\n");
            Example.context.loadConfigs();
            assertEquals(List.of(true, true, 1), List.of(Config.enableHud, Config.enableMobKillRewards, Config.mobKillPoints));
        } finally {
            // Deleting the changed file and reloading puts the defaults back in place for later
            // tests.
            Files.delete(toml);
            Example.context.loadConfigs();
        }
    }
}
