// The game's part, and no more: loads the mod as Forge does, starts the integrated server, logs
// the player Dev in on both sides, then feeds the mod one action a line from stdin.
package example;

import com.calverex.hcrzbshop.CALVEREXShop;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.lwjgl.glfw.GLFW;

/**
 * The static fields are the only link between boot, act and the tests. boot fills client, context
 * and server once. act reads client.serverPlayer on each call, so actions after die reach the
 * replacement player rather than the one boot made.
 */
public final class Example {
    private static final String DEV = "Dev";
    /**
     * Level given to Dev on both sides. Players added by join get 0, and at 0 the calverex
     * commands come back as unknown (see PointCommandTest).
     */
    private static final int DEV_LEVEL = 4;
    /**
     * Names the kill action accepts, each with the category its mob is built with; only the
     * MONSTER ones earn points in KillRewardTest. Map.of has no fixed order, so the list printed
     * for an unknown mob may come out in any order.
     */
    private static final Map<String, MobCategory> MOBS = Map.of("zombie", MobCategory.MONSTER,
            "skeleton", MobCategory.MONSTER, "creeper", MobCategory.MONSTER, "spider", MobCategory.MONSTER,
            "cow", MobCategory.CREATURE, "pig", MobCategory.CREATURE, "sheep", MobCategory.CREATURE);
    /**
     * Names the key action accepts. act upper-cases the argument first, so "key j" and "key J"
     * both press GLFW_KEY_J.
     */
    private static final Map<String, Integer> KEYS = Map.of("J", GLFW.GLFW_KEY_J, "UP", GLFW.GLFW_KEY_UP,
            "DOWN", GLFW.GLFW_KEY_DOWN, "LEFT", GLFW.GLFW_KEY_LEFT, "RIGHT", GLFW.GLFW_KEY_RIGHT,
            "ESCAPE", GLFW.GLFW_KEY_ESCAPE, "BACKSPACE", GLFW.GLFW_KEY_BACKSPACE);

    public static Minecraft client;
    public static MinecraftServer server;
    public static FMLJavaModLoadingContext context;

    private Example() {
    }

    public static void main(String[] args) throws Exception {
        // Swaps in an auto-flushing UTF-8 stdout, so the Chinese titles and messages print intact
        // whatever the platform charset is, and each println reaches the pipe at once.
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Stops at end of input or at a line that is "quit" once trimmed. Every other line, blank
        // ones included, goes to act, and an exception thrown from act ends the loop and main.
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            act(line);
        }
    }

    /**
     * Order matters. Subscribers are registered before loadConfigs so Config.onLoad hears the
     * config event, and the setup events follow the loaded config. The server starts before any
     * player exists, and Dev logs in last so login handlers see a running server.
     */
    public static void boot() throws IOException, URISyntaxException, ClassNotFoundException {
        client = new Minecraft();
        context = new FMLJavaModLoadingContext(CALVEREXShop.MODID);
        // The mod is constructed with the context before any lifecycle event is posted, as Forge
        // does it.
        new CALVEREXShop(context);
        registerSubscribers();
        context.loadConfigs();
        context.getModEventBus().post(new FMLCommonSetupEvent());
        context.getModEventBus().post(new FMLClientSetupEvent());
        context.getModEventBus().post(new RegisterKeyMappingsEvent(client.keyMappings));
        server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        // Server and client each get their own Dev object with the same name and level.
        // client.serverPlayer links the client to the server one, which act and the tests use as
        // Dev.
        ServerPlayer dev = new ServerPlayer(DEV, DEV_LEVEL);
        client.f_91074_ = new LocalPlayer(DEV, DEV_LEVEL);
        client.serverPlayer = dev;
        logIn(dev);
    }

    /** Forge registers each class marked @Mod.EventBusSubscriber on the bus it names. */
    private static void registerSubscribers() throws IOException, URISyntaxException, ClassNotFoundException {
        // Root of the directory the mod's classes were loaded from; each class file below
        // com/calverex is named relative to it.
        Path root = Path.of(CALVEREXShop.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> classes;
        try (var files = Files.walk(root.resolve("com/calverex"))) {
            classes = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            // For root/com/calverex/hcrzbshop/Config.class this gives
            // com.calverex.hcrzbshop.Config.class, whatever the platform separator is; the next
            // line then drops the ".class" suffix.
            String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
            // Passing false loads the class without running its static initialiser, just to read
            // the annotation.
            Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false,
                    Example.class.getClassLoader());
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // A MOD bus subscriber goes on the mod context's bus and any other on Forge's global
            // EVENT_BUS. Registering a Class object picks up its static @SubscribeEvent methods.
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS)
                        .register(type);
            }
        }
    }

    private static void logIn(ServerPlayer player) {
        // The player joins the server list before the event is posted, so handlers can look it up
        // by name.
        server.getPlayers().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public static void act(String line) {
        // Limit 2 splits off only the action: "as Bob /calverex point add 5" gives action "as" and
        // argument "Bob /calverex point add 5", with its inner spacing kept. A blank line gives
        // the single word "" and an empty argument.
        String[] words = line.trim().split("\\s+", 2);
        String argument = words.length > 1 ? words[1] : "";
        ServerPlayer dev = client.serverPlayer;
        switch (words[0]) {
            case "" -> { }
            // A joined player has level 0 and gets no client-side object; only Dev has one.
            case "join" -> logIn(new ServerPlayer(argument, 0));
            case "as" -> {
                // "Bob /calverex point add 5" splits into "Bob" and "/calverex point add 5", which
                // then runs as Bob with its slash kept.
                String[] parts = argument.split("\\s+", 2);
                ServerPlayer player = server.getPlayer(parts[0]);
                if (player == null || parts.length < 2) {
                    System.out.println("no such player, or no command: " + argument);
                } else {
                    run(player, parts[1]);
                }
            }
            case "kill" -> kill(argument);
            case "die" -> die(dev);
            case "travel" -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(dev));
            case "reload" -> server.reloadResources();
            case "key" -> {
                Integer key = KEYS.get(argument.toUpperCase(Locale.ROOT));
                if (key == null) {
                    System.out.println("unknown key: " + argument + " (one of " + KEYS.keySet() + ")");
                } else {
                    client.pressKey(key);
                }
            }
            // Types one char at a time: "type 42" sends '4' then '2', and an empty argument types
            // nothing.
            case "type" -> argument.chars().forEach(c -> client.typeChar((char) c));
            case "click" -> {
                String[] xy = argument.split("\\s+");
                // "click 500 45" clicks at x 500, y 45; a missing or non-numeric coordinate throws
                // out of act.
                client.click(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]));
            }
            case "tick" -> client.tick();
            // Prints the frame as text lines ("fill ...", "text ...", "item ...") that the tests
            // match exactly.
            case "render" -> client.render().lines().forEach(System.out::println);
            case "inventory" -> dev.m_150109_().items.forEach(System.out::println);
            default -> {
                // Any other line starting with a slash runs as a command for the current Dev.
                if (line.trim().startsWith("/")) {
                    run(dev, line.trim());
                } else {
                    System.out.println("unknown action: " + line);
                }
            }
        }
    }

    private static void run(ServerPlayer player, String command) {
        // The command text keeps its leading slash. The tests see its feedback on stdout prefixed
        // with the player's name in brackets, as in "[Dev] Added 5 points to Dev".
        server.m_129892_().performCommand(new CommandSourceStack(player, server), command);
    }

    private static void kill(String name) {
        MobCategory category = MOBS.get(name);
        if (category == null) {
            System.out.println("unknown mob: " + name + " (one of " + MOBS.keySet() + ")");
            return;
        }
        // The entity type's name is the action name capitalised, so "zombie" becomes "Zombie",
        // which the reward notice shows as "击杀Zombie". The name is never empty here, since "" is
        // not a key of MOBS.
        Mob mob = new Mob(new EntityType(name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1), category));
        // The killer is whoever client.serverPlayer is at the moment of the call.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(mob, new DamageSource(client.serverPlayer)));
    }

    /** Both sides get new player objects, the client's without data; then Clone and the respawn. */
    private static void die(ServerPlayer old) {
        ServerPlayer fresh = new ServerPlayer(DEV, DEV_LEVEL);
        // The fresh player takes the old one's slot, so the server list keeps its order and size.
        server.getPlayers().set(server.getPlayers().indexOf(old), fresh);
        client.f_91074_ = new LocalPlayer(DEV, DEV_LEVEL);
        client.serverPlayer = fresh;
        // Clone carries both the fresh and the old player and is posted before the respawn, so
        // data copied across is in place when the respawn is handled.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
    }
}
