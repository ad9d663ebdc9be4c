/*
 * Shared harness for the tests. Its static block boots the game once per run, and its helpers
 * reset state, feed actions to Example.act, capture what they print, and read points, notices and
 * frames back. Each test class calls reset before every test, because the booted game lives on
 * between tests.
 */
package com.calverex.hcrzbshop;

import com.calverex.hcrzbshop.api.PlayerPointsAPI;
import com.calverex.hcrzbshop.client.hud.NotificationManager;

import example.Example;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/** Boots the mod once, through the example's own code, in a fresh game directory. */
final class Game {
    static {
        // Deletes the config and reader folders before boot, so setup writes fresh default files.
        // Any failure becomes an ExceptionInInitializerError, which fails every test that touches
        // Game.
        try {
            deleteTree(Path.of("config"));
            deleteTree(Path.of("HCRmdread"));
            Example.boot();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Game() {
    }

    /** No screen, no notifications, default settings, Dev with no points and an empty inventory. */
    static void reset() {
        Example.client.m_91152_(null);
        Config.enableHud = true;
        Config.enableMobKillRewards = true;
        Config.mobKillPoints = 1;
        // Setting points through the API also syncs them to the client, so clientPoints reads 0
        // afterwards too.
        PlayerPointsAPI.setPoints(dev(), 0);
        dev().m_150109_().items.clear();
        NotificationManager.getInstance().clear();
    }

    /** Runs example actions; returns what they printed. */
    static String act(String... lines) {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured into a buffer while the actions run; the finally block puts the real
        // stdout back even when an action throws.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Stream.of(lines).forEach(Example::act);
        } finally {
            System.setOut(stdout);
        }
        // For a single command this is, for example, "[Dev] Added 5 points to Dev\n".
        return printed.toString(StandardCharsets.UTF_8);
    }

    static List<String> render() {
        return Example.client.render().lines();
    }

    /**
     * Reposting the common setup event re-reads the shop list file, which ModSetupTest relies on
     * after rewriting it.
     */
    static void setup() {
        Example.context.getModEventBus().post(new FMLCommonSetupEvent());
    }

    static ServerPlayer dev() {
        return Example.client.serverPlayer;
    }

    static ServerPlayer player(String name) {
        // Joins only when the name is absent, so calling player twice with the same name returns
        // the same object.
        if (Example.server.getPlayer(name) == null) {
            act("join " + name);
        }
        return Example.server.getPlayer(name);
    }

    static int points(Player player) {
        return PlayerPointsAPI.getPoints(player);
    }

    static int clientPoints() {
        // The client player's points, which the mod's sync sets.
        return points(Example.client.f_91074_);
    }

    static List<String> titles() {
        // Titles in the manager's order, newest first.
        return NotificationManager.getInstance().getNotifications().stream().map(n -> n.getTitle()).toList();
    }

    static void deleteTree(Path root) throws IOException {
        if (Files.exists(root)) {
            try (Stream<Path> paths = Files.walk(root)) {
                // Reverse order puts each child before its parent folder, so every folder is
                // already empty when it is deleted.
                for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(path);
                }
            }
        }
    }
}
