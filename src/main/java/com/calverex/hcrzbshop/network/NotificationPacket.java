/*
 * Carries a title, a message and an int colour from server to client and hands them to the
 * client's notification manager on receipt. The manager is looked up by class name through
 * reflection only when the handler runs. Any failure in that lookup or call is swallowed, so the
 * packet does nothing where that class is absent.
 */
package com.calverex.hcrzbshop.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class NotificationPacket {
    private final String title;
    private final String message;
    private final int color;
    
    public NotificationPacket(String title, String message, int color) {
        this.title = title;
        this.message = message;
        this.color = color;
    }
    
    /**
     * Field order here must match decode exactly: title, then message, then colour.
     */
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130070_(title);
        buffer.m_130070_(message);
        buffer.writeInt(color);
    }
    
    public static NotificationPacket decode(FriendlyByteBuf buffer) {
        return new NotificationPacket(
            buffer.m_130277_(),
            buffer.m_130277_(),
            buffer.readInt()
        );
    }
    
    public boolean handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            try {
                Class<?> managerClass = Class.forName("com.calverex.hcrzbshop.client.hud.NotificationManager");
                Object manager = managerClass.getMethod("getInstance").invoke(null);
                managerClass.getMethod("addNotification", String.class, String.class, int.class)
                    .invoke(manager, title, message, color);
            } catch (Exception e) {
                // 忽略客户端代码在服务器上不存在的错误
            }
        });
        // Marked handled right away, before the queued work has run.
        context.setPacketHandled(true);
        return true;
    }
}
