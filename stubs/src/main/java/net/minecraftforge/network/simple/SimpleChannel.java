// Stand-in for Forge's SimpleChannel between the one client and the integrated server of this
// process: a packet is encoded to bytes, decoded and handled on the other side. Packets for
// players that have no client here are dropped.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        @SuppressWarnings("unchecked")
        void deliver(Object message, ServerPlayer sender) {
            FriendlyByteBuf out = new FriendlyByteBuf();
            encoder.accept((M) message, out);
            NetworkEvent.Context context = new NetworkEvent.Context(sender);
            // The handler runs at once on the sending thread, while Forge hands it the packet
            // later on the receiving side.
            handler.accept(decoder.apply(new FriendlyByteBuf(out.toByteArray())), () -> context);
        }
    }

    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
        // Index and direction are ignored; Forge keys each message by its index, which it writes
        // ahead of every packet.
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft client = Minecraft.m_91087_();
        for (ServerPlayer player : target.players()) {
            if (client != null && player == client.serverPlayer) {
                messages.get(message.getClass()).deliver(message, null);
            }
        }
    }

    public <M> void sendToServer(M message) {
        ServerPlayer sender = Minecraft.m_91087_().serverPlayer;
        if (sender != null) {
            messages.get(message.getClass()).deliver(message, sender);
        }
    }
}
