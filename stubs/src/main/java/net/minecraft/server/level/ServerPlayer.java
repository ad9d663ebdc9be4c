// Stand-in for Minecraft's ServerPlayer: the server side of a player; its chat is printed.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(String name, int permissionLevel) {
        super(name, permissionLevel);
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[" + m_5446_().getString() + "] " + message.getString());
    }
}
