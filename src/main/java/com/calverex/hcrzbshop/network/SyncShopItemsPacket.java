/*
 * Sends the whole shop item list from server to client as one JSON array string, and replaces the
 * client's list with it on arrival. Each item goes through ShopItem.toJson on the way out and
 * ShopItem.fromJson on the way in, so those two methods must stay compatible.
 */
package com.calverex.hcrzbshop.network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.calverex.hcrzbshop.shop.ShopItem;
import com.calverex.hcrzbshop.shop.ShopManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncShopItemsPacket {
    // The list goes as one JSON string, so it gets a longer limit than a string's default of
    // 32767 characters; 262144 characters stay within a 1 MiB payload even at 4 bytes each.
    private static final int MAX_JSON_LENGTH = 262144;

    private final List<ShopItem> shopItems;

    // 服务端使用的构造函数
    public SyncShopItemsPacket() {
        // Server side: keeps whatever list ShopManager.getShopItems returns at construction. That
        // list is turned into JSON only when encode runs.
        this.shopItems = ShopManager.getShopItems();
    }

    // 客户端解码时使用的构造函数
    public SyncShopItemsPacket(List<ShopItem> shopItems) {
        this.shopItems = shopItems;
    }

    public void encode(FriendlyByteBuf buf) {
        Gson gson = new Gson();
        JsonArray jsonArray = new JsonArray();
        for (ShopItem item : shopItems) {
            jsonArray.add(item.toJson());
        }
        String json = gson.toJson(jsonArray);
        // Decode reads with the same MAX_JSON_LENGTH, so the two must change together. An empty
        // list travels as "[]" and decodes back to an empty list.
        buf.m_130072_(json, MAX_JSON_LENGTH);
    }

    public static SyncShopItemsPacket decode(FriendlyByteBuf buf) {
        Gson gson = new Gson();
        String json = buf.m_130136_(MAX_JSON_LENGTH);
        JsonArray jsonArray = gson.fromJson(json, JsonArray.class);
        List<ShopItem> items = new ArrayList<>();
        
        for (int i = 0; i < jsonArray.size(); i++) {
            // Every array element must be a JSON object, because getAsJsonObject throws on
            // anything else.
            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
            items.add(ShopItem.fromJson(jsonObject));
        }
        
        return new SyncShopItemsPacket(items);
    }

    public boolean handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // 在客户端上处理
            ShopManager.updateClientShopItems(shopItems);
        });
        context.setPacketHandled(true);
        return true;
    }
}
