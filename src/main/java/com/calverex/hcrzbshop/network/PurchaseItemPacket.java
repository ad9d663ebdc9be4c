/*
 * Carries a buy request for an item id and a count from client to server. The handler checks the
 * request, charges points through PlayerPointsAPI and hands out the items one at a time. Points
 * for items that could not be given are put back.
 */
package com.calverex.hcrzbshop.network;

import com.calverex.hcrzbshop.api.PlayerPointsAPI;
import com.calverex.hcrzbshop.shop.ShopItem;
import com.calverex.hcrzbshop.shop.ShopManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PurchaseItemPacket {
    private final String itemId;
    private final int count;
    
    public PurchaseItemPacket(String itemId, int count) {
        this.itemId = itemId;
        this.count = count;
    }
    
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130070_(itemId);
        buffer.writeInt(count);
    }
    
    public static PurchaseItemPacket decode(FriendlyByteBuf buffer) {
        return new PurchaseItemPacket(
            buffer.m_130277_(),
            buffer.readInt()
        );
    }
    
    public boolean handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // With no player sender there is nobody to charge, so the request is dropped. Unknown
            // item ids and non-positive counts are dropped the same way.
            ServerPlayer player = context.getSender();
            if (player == null) return;
            
            ShopItem item = ShopManager.getShopItem(itemId);
            if (item == null) return;
            
            if (count <= 0) return;
            
            // Multiplying in long keeps the product exact. For example, price 100 and count
            // 30,000,000 give 3,000,000,000, which is above Integer.MAX_VALUE, so the request is
            // dropped instead of wrapping to a negative cost.
            long totalCostLong = (long) item.getPrice() * count;
            if (totalCostLong > Integer.MAX_VALUE || totalCostLong < Integer.MIN_VALUE) return;
            int totalCost = (int) totalCostLong;
            
            // 检查点数并扣除
            if (PlayerPointsAPI.removePoints(player, totalCost)) {
                // 给予物品
                // The first item that does not fit, or cannot be made, ends the loop, so a huge
                // count stops at a full inventory; the items not given are refunded.
                for (int i = 0; i < count; i++) {
                    if (!player.m_150109_().m_36054_(item.createItemStack(1))) {
                        // The refund covers the items from i onward. With price 5 and count 10, a
                        // failure at i = 7 leaves seven items given and adds back 5 * 3 = 15
                        // points.
                        PlayerPointsAPI.setPoints(player, PlayerPointsAPI.getPoints(player) + item.getPrice() * (count - i));
                        break;
                    }
                }
            }
        });
        context.setPacketHandled(true);
        return true;
    }
}
