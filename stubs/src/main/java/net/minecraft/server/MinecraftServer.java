// Stand-in for Minecraft's MinecraftServer: its commands and the players online.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    private static MinecraftServer current;

    private final Commands commands = new Commands();
    private final List<ServerPlayer> players = new ArrayList<>();

    public MinecraftServer() {
        current = this;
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
