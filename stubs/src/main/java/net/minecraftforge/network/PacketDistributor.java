// Stand-in for Forge's PacketDistributor: resolves a target to the server players it names.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    public static final PacketDistributor<Void> ALL =
            new PacketDistributor<>(none -> List.copyOf(MinecraftServer.current().getPlayers()));

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) {
        this.players = players;
    }

    public PacketTarget with(Supplier<T> argument) {
        return new PacketTarget(players.apply(argument.get()));
    }

    public PacketTarget noArg() {
        return new PacketTarget(players.apply(null));
    }

    /**
     * Forge's target sends packets itself; this one only lists players, and sending is left to
     * SimpleChannel.
     */
    public record PacketTarget(List<ServerPlayer> players) {
    }
}
