// Stand-in for Minecraft's CommandSourceStack: a player running a command on the server.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final MinecraftServer server;

    public CommandSourceStack(ServerPlayer player, MinecraftServer server) {
        this.player = player;
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean m_6761_(int level) {
        return player.m_20310_(level);
    }

    public ServerPlayer m_81375_() {
        return player;
    }

    /**
     * Ignores broadcastToOps, which in Minecraft also informs operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        player.sendSystemMessage(message.get());
    }

    /**
     * Minecraft shows failures in red, without this prefix.
     */
    public void m_81352_(Component message) {
        player.sendSystemMessage(Component.m_237113_("ERROR: " + message.getString()));
    }
}
