// Stand-in for Minecraft's MinecraftServer: its commands and the players online. Its commands are
// built at start and built afresh on a reload, each time posting RegisterCommandsEvent.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class MinecraftServer {
    private static MinecraftServer current;

    private Commands commands;
    private final List<ServerPlayer> players = new ArrayList<>();

    public MinecraftServer() {
        current = this;
        reloadResources();
    }

    public void reloadResources() {
        commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
    }

    public static MinecraftServer current() {
        return current;
    }

    public Commands m_129892_() {
        return commands;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(String name) {
        return players.stream().filter(p -> p.m_5446_().getString().equals(name)).findFirst().orElse(null);
    }
}
