/*
 * Describes one shop entry (an id, display name, item id, price and stack limit) and turns it into
 * a game item stack or into and out of a JSON object. The item id may carry an NBT compound after
 * the registry name. createItemStack splits that compound off, looks the name up in the Forge item
 * registry and applies the compound to the new stack. Any failure yields ItemStack.f_41583_.
 * fromJson and toJson use the same five property names.
 */
package com.calverex.hcrzbshop.shop;

import com.google.gson.JsonObject;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ShopItem {
    private String id;
    private String name;
    private String itemId;
    private int price;
    private int maxStackSize;
    
    public ShopItem(String id, String name, String itemId, int price, int maxStackSize) {
        this.id = id;
        this.name = name;
        this.itemId = itemId;
        this.price = price;
        this.maxStackSize = maxStackSize;
    }
    
    public String getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }
    
    public String getItemId() {
        return itemId;
    }
    
    public int getPrice() {
        return price;
    }
    
    public int getMaxStackSize() {
        return maxStackSize;
    }
    
    /**
     * The count is capped at maxStackSize, so a request for 100 of an item with a limit of 64
     * gives a stack of 64. Any exception, such as a registry name that ResourceLocation rejects,
     * is caught and turns into ItemStack.f_41583_.
     */
    public ItemStack createItemStack(int count) {
        try {
            // 检查 itemId 是否为空
            if (itemId == null || itemId.isEmpty()) {
                return ItemStack.f_41583_;
            }
            
            // 分离 itemId 和 NBT 数据
            String[] parts = itemId.split("\\{", 2);
            // The split limit of 2 breaks only at the first brace, so
            // "minecraft:diamond_sword{Damage:5}" gives "minecraft:diamond_sword" and "Damage:5}".
            // The brace is added back below to give "{Damage:5}".
            String baseItemId = parts[0].trim();
            String nbtString = parts.length > 1 ? "{" + parts[1] : null;
            
            // 获取物品
            net.minecraft.resources.ResourceLocation resourceLocation = new net.minecraft.resources.ResourceLocation(baseItemId);
            net.minecraft.world.item.Item item = net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(resourceLocation);
            if (item != null) {
                // 物品存在，创建物品堆
                ItemStack itemStack = new ItemStack(item, Math.min(count, maxStackSize));
                
                // 应用 NBT 数据
                if (nbtString != null) {
                    try {
                        // A malformed compound only drops the tag; the stack is still returned
                        // without it.
                        CompoundTag nbt = net.minecraft.nbt.TagParser.m_129359_(nbtString);
                        itemStack.m_41751_(nbt);
                    } catch (Exception e) {
                        // NBT 解析失败，忽略
                    }
                }
                
                return itemStack;
            } else {
                // 物品不存在，返回空物品堆
                return ItemStack.f_41583_;
            }
        } catch (Exception e) {
            // 任何异常都返回空物品堆
            return ItemStack.f_41583_;
        }
    }
    
    /**
     * A missing name, itemId or price makes get return null and the call throw. Only id and
     * maxStackSize are optional. For {"itemId":"minecraft:apple","name":"Apple","price":1} the id
     * becomes "minecraft:apple" and maxStackSize becomes 64.
     */
    public static ShopItem fromJson(JsonObject json) {
        // 没有 id 字段时使用 itemId 作为 id
        String id = json.has("id") ? json.get("id").getAsString() : json.get("itemId").getAsString();
        String name = json.get("name").getAsString();
        String itemId = json.get("itemId").getAsString();
        int price = json.get("price").getAsInt();
        int maxStackSize = json.has("maxStackSize") ? json.get("maxStackSize").getAsInt() : 64;
        return new ShopItem(id, name, itemId, price, maxStackSize);
    }
    
    /**
     * Writes all five fields, so the fallbacks in fromJson are not used when this object is read
     * back.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", name);
        json.addProperty("itemId", itemId);
        json.addProperty("price", price);
        json.addProperty("maxStackSize", maxStackSize);
        return json;
    }
}
