/*
 * Creates the mod's single network channel and registers its four message types with their
 * encoders, decoders, handlers and allowed direction. Three go from server to client: points,
 * notifications and shop items. The purchase request is the only one that goes from client to
 * server.
 */
package com.calverex.hcrzbshop.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides report version "1" and accept a peer only when its version equals that exactly.
     * Changing the constant stops connections with peers still on the old value.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("hcrzbshop", "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );
    
    public static void registerPackets() {
        // Discriminators are handed out as 0 to 3 in call order. Both sides must register in the
        // same order, or a packet will be decoded as the wrong type.
        int id = 0;
        
        INSTANCE.registerMessage(id++, SyncPointsPacket.class,
            SyncPointsPacket::encode,
            SyncPointsPacket::decode,
            SyncPointsPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        
        INSTANCE.registerMessage(id++, PurchaseItemPacket.class,
            PurchaseItemPacket::encode,
            PurchaseItemPacket::decode,
            PurchaseItemPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
        
        INSTANCE.registerMessage(id++, NotificationPacket.class,
            NotificationPacket::encode,
            NotificationPacket::decode,
            NotificationPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        
        INSTANCE.registerMessage(id++, SyncShopItemsPacket.class,
            SyncShopItemsPacket::encode,
            SyncShopItemsPacket::decode,
            SyncShopItemsPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
    }
}
