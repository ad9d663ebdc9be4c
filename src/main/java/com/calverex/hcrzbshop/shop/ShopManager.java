/*
 * Keeps the shop's item list in static state and ties it to one JSON file at a time in the config
 * directory's hcrzbshop folder, chosen by a numeric index. Loading parses the file into a fresh
 * list that replaces the current one only on success, and a missing file is seeded with a built-in
 * default list. Adding or removing an entry changes the list and then saves the whole list to the
 * current file, unless that file last failed to load. Switching the index reloads from the new
 * file and then sends a SyncShopItemsPacket to every client, which replaces its own copy through
 * updateClientShopItems.
 */
package com.calverex.hcrzbshop.shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.calverex.hcrzbshop.network.PacketHandler;
import com.calverex.hcrzbshop.network.SyncShopItemsPacket;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShopManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(ShopManager.class);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Index 0 names shop_items.json and any other index n names shop_items_n.json;
     * getCurrentConfigFile and checkFileExists build the same names.
     */
    private static int currentFileIndex = 0;
    /**
     * Replaced as a whole on load, default creation and client update, while add and remove change
     * it in place.
     */
    private static List<ShopItem> shopItems = new ArrayList<>();
    // The last file that failed to load; it is not overwritten until it loads, so its entries are
    // not lost to a save of a list that did not come from it.
    private static File unreadableFile;
    
    /**
     * Must match the naming in checkFileExists, since setCurrentFileIndex checks a file by that
     * method and then loads it by this one.
     */
    private static File getCurrentConfigFile() {
        String fileName = currentFileIndex == 0 ? "shop_items.json" : "shop_items_" + currentFileIndex + ".json";
        return FMLPaths.CONFIGDIR.get().resolve("hcrzbshop").resolve(fileName).toFile();
    }
    
    public static void init() {
        // 初始化商店系统
        loadShopItems();
    }
    
    /**
     * Returns true only after the file for the index exists and loads, and clients are notified
     * only in that case. Because the existence check comes first, switching to a missing index
     * fails instead of creating a default file.
     */
    public static boolean setCurrentFileIndex(int index) {
        if (index < 0) {
            return false;
        }
        
        // 检查文件是否存在
        if (!checkFileExists(index)) {
            return false;
        }
        
        // The index changes only when the file exists and loads; otherwise the previous file and
        // its items stay current.
        int previousIndex = currentFileIndex;
        // Set before loading because loadShopItems finds its file through getCurrentConfigFile.
        currentFileIndex = index;
        // 只加载文件，不创建默认文件
        if (!loadShopItems()) {
            currentFileIndex = previousIndex;
            return false;
        }
        // 发送网络包同步商店物品数据给所有客户端
        SyncShopItemsPacket packet = new SyncShopItemsPacket();
        PacketHandler.INSTANCE.send(net.minecraftforge.network.PacketDistributor.ALL.noArg(), packet);
        LOGGER.info("Sent shop items sync packet to all clients");
        return true;
    }
    
    public static int getCurrentFileIndex() {
        return currentFileIndex;
    }
    
    /**
     * Callers get a copy of the list, so adding to it or removing from it leaves the shop
     * unchanged; the ShopItem objects themselves are shared.
     */
    public static List<ShopItem> getShopItems() {
        return new ArrayList<>(shopItems);
    }
    
    /**
     * Returns the first entry whose id equals the given one, or null when none matches, which
     * includes a null id.
     */
    public static ShopItem getShopItem(String id) {
        return shopItems.stream()
                .filter(item -> item.getId().equals(id))
                .findFirst()
                .orElse(null);
    }
    
    /**
     * A replaced item is removed and then appended, so it moves to the end of the list. The change
     * stays in memory even when saving is skipped or fails.
     */
    public static void addShopItem(ShopItem item) {
        // 检查是否已经存在相同ID的物品，如果存在则替换
        shopItems.removeIf(existingItem -> existingItem.getId().equals(item.getId()));
        shopItems.add(item);
        saveShopItems();
    }
    
    public static void removeShopItem(String id) {
        shopItems.removeIf(item -> item.getId().equals(id));
        saveShopItems();
    }
    
    /**
     * Returns false when the file could not be read; the list is then left as it was.
     */
    public static boolean loadShopItems() {
        File configFile = getCurrentConfigFile();
        File configDir = configFile.getParentFile();
        
        if (!configDir.exists()) {
            if (!configDir.mkdirs()) {
                LOGGER.error("Failed to create shop config directory: {}", configDir.getAbsolutePath());
                return false;
            }
            LOGGER.info("Created shop config directory: {}", configDir.getAbsolutePath());
        }
        
        if (!configFile.exists()) {
            LOGGER.info("Shop items file not found, creating default one: {}", configFile.getName());
            // Returns true after seeding defaults even if the write failed, since saveShopItems
            // reports nothing back.
            createDefaultShopItems();
            return true;
        }
        
        try (FileReader reader = new FileReader(configFile, StandardCharsets.UTF_8)) {
            JsonArray jsonArray = GSON.fromJson(reader, JsonArray.class);
            
            // The entries are read into a new list that replaces the current one only when every
            // entry was read, so an empty file (which parses to null) or a bad entry keeps the old
            // list.
            List<ShopItem> loadedItems = new ArrayList<>();
            
            // A non-object element makes getAsJsonObject throw, and fromJson throws on a missing
            // required field; both land in the generic catch below.
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                loadedItems.add(ShopItem.fromJson(jsonObject));
            }
            shopItems = loadedItems;
            unreadableFile = null;
            
            LOGGER.info("Loaded {} shop items from file: {}", shopItems.size(), configFile.getName());
            return true;
        } catch (IOException e) {
            LOGGER.error("Failed to load shop items from file: {} - {}", configFile.getName(), e.getMessage());
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            LOGGER.error("Failed to parse shop items JSON from file: {} - {}", configFile.getName(), e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            LOGGER.error("Unexpected error loading shop items from file: {} - {}", configFile.getName(), e.getMessage());
            e.printStackTrace();
        }
        // Reached only from a catch, so the failed file is marked only after an error.
        unreadableFile = configFile;
        return false;
    }
    
    /**
     * FileWriter truncates the file and the whole list is rewritten as a pretty-printed JSON
     * array; an IOException is only logged and callers are not told.
     */
    public static void saveShopItems() {
        File configFile = getCurrentConfigFile();
        if (configFile.equals(unreadableFile)) {
            LOGGER.error("Shop items file could not be loaded, so it is not overwritten: {}", configFile.getName());
            return;
        }
        
        try (FileWriter writer = new FileWriter(configFile, StandardCharsets.UTF_8)) {
            JsonArray jsonArray = new JsonArray();
            
            for (ShopItem item : shopItems) {
                jsonArray.add(item.toJson());
            }
            
            GSON.toJson(jsonArray, writer);
            LOGGER.info("Saved {} shop items to file: {}", shopItems.size(), configFile.getName());
        } catch (IOException e) {
            LOGGER.error("Failed to save shop items to file: {} - {}", configFile.getName(), e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * The defaults are installed in memory before saving, so the shop has items even if writing
     * fails. The maxStackSize of 1 for tools and rare items and 16 or 64 for others caps the
     * counts in createItemStack.
     */
    private static void createDefaultShopItems() {
        List<ShopItem> defaultItems = new ArrayList<>();
        
        // 创建一些默认物品
        defaultItems.add(new ShopItem("diamond_sword", "钻石剑", "minecraft:diamond_sword", 100, 1));
        defaultItems.add(new ShopItem("diamond_pickaxe", "钻石镐", "minecraft:diamond_pickaxe", 80, 1));
        defaultItems.add(new ShopItem("diamond", "钻石", "minecraft:diamond", 10, 64));
        defaultItems.add(new ShopItem("gold_ingot", "金锭", "minecraft:gold_ingot", 5, 64));
        defaultItems.add(new ShopItem("iron_ingot", "铁锭", "minecraft:iron_ingot", 3, 64));
        defaultItems.add(new ShopItem("coal", "煤炭", "minecraft:coal", 1, 64));
        defaultItems.add(new ShopItem("bread", "面包", "minecraft:bread", 2, 64));
        defaultItems.add(new ShopItem("apple", "苹果", "minecraft:apple", 1, 64));
        defaultItems.add(new ShopItem("cooked_beef", "熟牛肉", "minecraft:cooked_beef", 3, 64));
        defaultItems.add(new ShopItem("ender_pearl", "末影珍珠", "minecraft:ender_pearl", 15, 16));
        defaultItems.add(new ShopItem("blaze_rod", "烈焰棒", "minecraft:blaze_rod", 20, 64));
        defaultItems.add(new ShopItem("ghast_tear", "恶魂之泪", "minecraft:ghast_tear", 25, 64));
        defaultItems.add(new ShopItem("nether_star", "下界之星", "minecraft:nether_star", 500, 1));
        defaultItems.add(new ShopItem("totem_of_undying", "不死图腾", "minecraft:totem_of_undying", 300, 1));
        defaultItems.add(new ShopItem("enchanted_golden_apple", "附魔金苹果", "minecraft:enchanted_golden_apple", 200, 1));
        defaultItems.add(new ShopItem("experience_bottle", "经验瓶", "minecraft:experience_bottle", 5, 64));
        
        shopItems = defaultItems;
        saveShopItems();
    }
    
    // 检查指定索引的文件是否存在
    public static boolean checkFileExists(int index) {
        if (index < 0) {
            return false;
        }
        String fileName = index == 0 ? "shop_items.json" : "shop_items_" + index + ".json";
        File configFile = FMLPaths.CONFIGDIR.get().resolve("hcrzbshop").resolve(fileName).toFile();
        return configFile.exists();
    }
    
    // 客户端使用，用于更新商店物品数据
    public static void updateClientShopItems(List<ShopItem> items) {
        // Copies the received list so later changes to it do not reach the shop. Nothing is saved
        // and unreadableFile is untouched, so only the in-memory list changes.
        shopItems = new ArrayList<>(items);
        LOGGER.info("Updated client shop items: {}", items.size());
    }
}
