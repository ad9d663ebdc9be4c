/*
 * Sends a player's point total from server to client as one int. The client stores it in its local
 * player's persistent data under "CALVEREXShop_Points". Every client class and member is reached
 * by name through reflection, and any exception is swallowed, so where they are missing the value
 * is simply dropped.
 */
package com.calverex.hcrzbshop.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncPointsPacket {
    private final int points;
    
    public SyncPointsPacket(int points) {
        this.points = points;
    }
    
    public void encode(FriendlyByteBuf buffer) {
        buffer.writeInt(points);
    }
    
    public static SyncPointsPacket decode(FriendlyByteBuf buffer) {
        return new SyncPointsPacket(buffer.readInt());
    }
    
    public boolean handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            try {
                Class<?> minecraftClass = Class.forName("net.minecraft.client.Minecraft");
                Object minecraft = minecraftClass.getMethod("m_91087_").invoke(null);
                // f_91074_ is read from the object returned by m_91087_. If it is null, no player
                // is present and the points are not stored anywhere.
                Object player = minecraftClass.getField("f_91074_").get(minecraft);
                if (player != null) {
                    Class<?> playerClass = Class.forName("net.minecraft.world.entity.player.Player");
                    Object playerData = playerClass.getMethod("getPersistentData").invoke(player);
                    Class<?> compoundTagClass = Class.forName("net.minecraft.nbt.CompoundTag");
                    compoundTagClass.getMethod("m_128405_", String.class, int.class)
                        .invoke(playerData, "CALVEREXShop_Points", points);
                }
            } catch (Exception e) {
                // 忽略客户端代码在服务器上不存在的错误
            }
        });
        context.setPacketHandled(true);
        return true;
    }
}
