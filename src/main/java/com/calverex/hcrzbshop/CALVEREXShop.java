/*
 * Entry point of a points-based shop mod. The constructor hooks setup, the config and this
 * object's event handlers onto the two event buses. Common setup then registers network packets,
 * initialises the shop and may write a Markdown tutorial. At runtime the Forge-bus handlers read
 * and write each player's total only through PlayerPointsAPI. They mirror that total to the owning
 * client with SyncPointsPacket, and they also send the shop list once at login. Player kills of
 * qualifying mobs add configurable points, and a client-only nested class registers the key
 * mappings.
 */
package com.calverex.hcrzbshop;

import com.calverex.hcrzbshop.api.PlayerPointsAPI;
import com.calverex.hcrzbshop.command.PointCommand;
import com.calverex.hcrzbshop.network.PacketHandler;
import com.calverex.hcrzbshop.network.SyncPointsPacket;
import com.calverex.hcrzbshop.network.SyncShopItemsPacket;
import com.calverex.hcrzbshop.shop.ShopManager;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/mods.toml file
@Mod("hcrzbshop")
public class CALVEREXShop {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "hcrzbshop";
    // Directly reference a slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();

    public CALVEREXShop(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);

        // Register ourselves for server and other game events we are interested in
        MinecraftForge.EVENT_BUS.register(this);

        // Register our mod's ForgeConfigSpec so that Forge will be able to create the config properly
        context.registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * Runs once during mod loading, before any world is joined, so the packet channel is ready
     * before the login handler below sends through PacketHandler.INSTANCE. The tutorial step comes
     * last, and its failure is caught inside createTutorialFile, so it cannot undo the earlier
     * steps.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("HCR ZB Shop Mod Initializing...");
        
        // Register packets
        PacketHandler.registerPackets();
        
        // Initialize shop items
        ShopManager.init();
        
        // 创建使用教程文件
        createTutorialFile();
    }
    
    /**
     * 创建modMarkdown读取器mod可用的使用教程文件
     */
    private void createTutorialFile() {
        // 检查HCRmdread文件夹是否存在
        File hcrmdreadDir = new File(FMLPaths.GAMEDIR.get().toFile(), "HCRmdread");
        // The folder is never created here, so the tutorial appears only when something else has
        // already made HCRmdread under the game directory. Otherwise the method just logs and
        // returns.
        if (!hcrmdreadDir.exists()) {
            LOGGER.info("HCRmdread folder not found, skipping tutorial file creation");
            return;
        }
        
        // 创建使用教程文件
        File tutorialFile = new File(hcrmdreadDir, "HCR ZBshop模组的使用教程.md");
        
        // 如果文件已存在，则不覆盖
        if (tutorialFile.exists()) {
            // An existing file is left untouched, so edits to it survive restarts, and the
            // timestamp inside reflects the launch that first wrote it.
            LOGGER.info("Tutorial file already exists, skipping creation");
            return;
        }
        
        // UTF-8 is passed explicitly because both the file name and its content contain Chinese
        // text, which the platform default charset might not encode. Try-with-resources closes the
        // writer on success and on error, so the content is flushed before the success message is
        // logged.
        try (FileWriter writer = new FileWriter(tutorialFile, StandardCharsets.UTF_8)) {
            // 写入使用教程内容
            writer.write(generateTutorialContent());
            LOGGER.info("Tutorial file created successfully: {}", tutorialFile.getAbsolutePath());
        } catch (IOException e) {
            // The exception is logged and printed but not rethrown, so a read-only or full disk
            // only loses the tutorial and mod loading carries on.
            LOGGER.error("Failed to create tutorial file: {}", e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * 生成使用教程内容
     * @return 使用教程内容
     */
    private String generateTutorialContent() {
        // Builds the whole Markdown document as one concatenated string on every call. Only the
        // final line varies: it appends LocalDateTime.now() in its default ISO-like text form. In
        // practice this is called once per created file, because the caller skips existing files.
        return "# 关于HCR ZBshop模组的使用教程\n\n" +
                "## 1. 模组简介\n\n" +
                "HCR ZBshop是一个基于点数经济的商店模组，玩家可以通过击杀敌对生物获取点数，然后在商店中购买各种物品。\n\n" +
                "## 2. 核心功能\n\n" +
                "### 2.1 点数获取\n" +
                "- **击杀敌对生物**：默认每击杀一个敌对生物获得1点（可通过配置修改）\n" +
                "- **管理员命令**：通过/calverex point add <点数> <玩家>命令添加点数\n\n" +
                "### 2.2 商店系统\n" +
                "- 按J键打开商店界面\n" +
                "- 商店物品配置存储在config/hcrzbshop/shop_items.json文件中\n" +
                "- 支持多物品列表文件切换\n\n" +
                "### 2.3 点数反馈HUD\n" +
                "- 显示在准星左下方\n" +
                "- 显示点数变化通知\n" +
                "- 可在配置中关闭\n" +
                "**注意**: 设计中该HUD是半透明的，如果你发现该HUD不透明，且未在开发日志中记录该HUD被设计为不透明，表明出现了BUG，请联系我\n\n" +
                "## 3. 使用方法\n\n" +
                "### 3.1 打开商店\n" +
                "- 按J键打开商店界面\n" +
                "- 商店界面分为左侧物品列表和右侧购买区域\n\n" +
                "### 3.2 购买物品\n" +
                "1. 在左侧选择要购买的物品\n" +
                "2. 在右侧输入购买数量\n" +
                "3. 点击购买按钮完成购买\n\n" +
                "### 3.3 切换商品列表\n" +
                "- 使用命令/calverex setitemslist <序号>切换不同的商品列表文件\n" +
                "- 序号0：使用默认的shop_items.json文件\n" +
                "- 序号n：使用shop_items_n.json文件\n\n" +
                "## 4. 命令说明\n\n" +
                "### 4.1 点数管理命令\n" +
                "- /calverex point add <点数> <玩家>：为指定玩家添加点数\n" +
                "- /calverex point add <点数>：为自己添加点数\n" +
                "- /calverex point set <点数> <玩家>：设置指定玩家的点数\n" +
                "- /calverex point set <点数>：设置自己的点数\n\n" +
                "### 4.2 商品列表管理命令\n" +
                "- /calverex setitemslist <序号>：切换商品列表文件\n\n" +
                "## 5. 配置选项\n\n" +
                "配置文件位于config/hcrzbshop-common.toml\n\n" +
                "### 5.1 主要配置\n" +
                "- enableHud：是否启用点数反馈HUD（默认：true）\n" +
                "- enableMobKillRewards：是否启用击杀敌对生物奖励（默认：true）\n" +
                "- mobKillPoints：击杀敌对生物获得的点数（默认：1）\n\n" +
                "## 6. 商品配置\n\n" +
                "### 6.1 商品配置文件格式\n" +
                "商品配置文件位于config/hcrzbshop/shop_items.json，格式如下：\n\n" +
                "[\n" +
                "  {\n" +
                "    \"id\": \"diamond_sword\",\n" +
                "    \"name\": \"钻石剑\",\n" +
                "    \"itemId\": \"minecraft:diamond_sword\",\n" +
                "    \"price\": 100,\n" +
                "    \"maxStackSize\": 1\n" +
                "  }\n" +
                "]\n\n" +
                "### 6.2 配置项说明\n" +
                "- id：商品唯一标识符\n" +
                "- name：商品显示名称\n" +
                "- itemId：物品ID，格式为modid:itemname\n" +
                "- price：商品价格\n" +
                "- maxStackSize：最大堆叠数量\n\n" +
                "### 6.3 注意事项\n" +
                "- 当itemId中包含NBT数据时（如`tacz:modern_kinetic_gun{GunId:\"bf1:obrez\"}`），JSON配置文件中的引号必须使用反斜杠`\\`转义\n" +
                "- 建议使用JSON验证工具（如https://jsonlint.com/）检查配置文件格式是否正确\n\n" +
                "## 7. API使用\n\n" +
                "其他模组可以通过以下API方法与HCR ZBshop交互：\n\n" +
                "### 7.1 添加点数\n" +
                "// 导入API\n" +
                "import com.calverex.hcrzbshop.api.PlayerPointsAPI;\n\n" +
                "// 为玩家添加点数\n" +
                "PlayerPointsAPI.addPoints(player, points);\n\n" +
                "// 为玩家添加点数并指定原因\n" +
                "PlayerPointsAPI.addPoints(player, points, \"原因\");\n\n" +
                "### 7.2 其他API方法\n" +
                "- setPoints(Player player, int points)：设置玩家点数\n" +
                "- getPoints(Player player)：获取玩家点数\n" +
                "- removePoints(Player player, int points)：从玩家扣除点数\n" +
                "- hasPoints(Player player, int points)：检查玩家是否有足够点数\n\n" +
                "## 8. 注意事项\n\n" +
                "### 8.1 服务器兼容性\n" +
                "- 本模组需要安装在服务器和客户端\n" +
                "- 确保服务器和客户端使用相同版本的模组\n\n" +
                "### 8.2 配置文件\n" +
                "- 修改配置文件后需要重启服务器才能生效\n" +
                "- 备份好你的商品配置文件\n\n" +
                "### 8.3 命令权限\n" +
                "- 管理员命令需要OP权限（权限等级2）\n" +
                "- 普通玩家只能使用商店功能\n\n" +
                "## 9. 警告\n\n" +
                "### 9.1 数据安全\n" +
                "- 玩家点数存储在玩家NBT数据中\n" +
                "- 服务器崩溃可能导致点数数据丢失\n" +
                "- 定期备份服务器数据\n\n" +
                "### 9.2 性能影响\n" +
                "- 大量物品可能导致商店界面加载缓慢\n" +
                "- 建议控制商品数量在合理范围内\n\n" +
                "### 9.3 兼容性\n" +
                "- 与其他修改玩家NBT数据的模组可能存在冲突\n" +
                "- 测试兼容性后再用于生产服务器\n\n" +
                "## 10. 常见问题\n\n" +
                "### 10.1 商店界面无法打开\n" +
                "- 检查按键绑定是否正确\n" +
                "- 确保模组已正确安装\n\n" +
                "### 10.2 点数不增加\n" +
                "- 检查配置中是否启用了击杀奖励\n" +
                "- 确保击杀的是敌对生物\n\n" +
                "### 10.3 商品不显示\n" +
                "- 检查商品配置文件格式是否正确\n" +
                "- 确保物品ID正确\n\n" +
                "## 11. 版本历史\n\n" +
                "### 0.5.0\n" +
                "- 添加了对nbt标签的支持\n\n" +
                "### 0.4.0\n" +
                "- 修复HUD渲染问题\n" +
                "- 新增该教程文件，依赖HCR AAD模组进行生成/阅览\n" +
                "- 新增切换商品列表文件功能\n\n" +
                "## 12. 联系方式\n\n" +
                "作者：ExampleAuthor\n" +
                "QQ:contact@mail.example  10000001\n" +
                "Gmail:author@mail.example\n" +
                "---\n\n" +
                "本教程由HCR ZBshop模组自动生成，最后更新时间：" + java.time.LocalDateTime.now() + "\n";
    }

    // Register server commands
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        LOGGER.info("HCR ZB Shop Mod Registering Commands...");
        // Commands are registered each time the server builds its dispatcher, at start and on every
        // data-pack reload, so they exist for both dedicated and integrated servers and survive a
        // reload.
        PointCommand.register(event.getDispatcher());
    }
    
    // Sync points when player logs in
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The pattern match limits the work to server-side players, since only they have a
        // connection to send to. Login is the one place that also pushes the shop item list; the
        // respawn and dimension handlers send points only.
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
            // The total is read once and the same value goes into the packet, so the client sees
            // exactly what the server held at login.
            int points = PlayerPointsAPI.getPoints(serverPlayer);
            // 同步点数
            PacketHandler.INSTANCE.send(
                net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> serverPlayer), 
                new SyncPointsPacket(points)
            );
            // 同步商品列表
            PacketHandler.INSTANCE.send(
                net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> serverPlayer), 
                new SyncShopItemsPacket()
            );
        }
    }
    
    // Sync points when player respawns
    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // A respawn creates a new player entity on the client, so the current server total is sent
        // again to keep the client-side display in step.
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
            int points = PlayerPointsAPI.getPoints(serverPlayer);
            PacketHandler.INSTANCE.send(
                net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> serverPlayer), 
                new SyncPointsPacket(points)
            );
        }
    }
    
    // Sync points when player changes dimension
    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Same resend as on respawn, triggered when the player moves between dimensions.
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
            int points = PlayerPointsAPI.getPoints(serverPlayer);
            PacketHandler.INSTANCE.send(
                net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> serverPlayer), 
                new SyncPointsPacket(points)
            );
        }
    }
    
    // Handle player cloning for death persistence
    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Clone fires when a new player entity replaces an old one. The code does not check
        // whether that happened through death, so points carry over in every clone case. Without
        // this copy the new entity would start with whatever PlayerPointsAPI reports for a fresh
        // player.
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
            // Copy points from old player to new player
            int points = PlayerPointsAPI.getPoints(event.getOriginal());
            // The value is written to the new entity before the packet is built from the same
            // local variable. The client therefore receives the copied total, not a re-read that
            // could differ.
            PlayerPointsAPI.setPoints(serverPlayer, points);
            // Sync with client
            PacketHandler.INSTANCE.send(
                net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> serverPlayer), 
                new SyncPointsPacket(points)
            );
        }
    }
    
    // Reward points for killing hostile mobs
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        // The static config flag is checked on each death, so switching it off skips all reward
        // logic, including the type checks below.
        if (!Config.enableMobKillRewards) {
            return;
        }
        
        // The killer must be a Player, taken from the damage source's m_7639_ result; deaths with
        // no player behind them award nothing. Unlike the sync handlers, this accepts any Player
        // rather than only ServerPlayer.
        if (event.getSource().m_7639_() instanceof Player player) {
            // Only Mob instances are considered, so players, armor stands and other living
            // entities that are not Mobs never give points. The nested check then drops mobs whose
            // category test, read through m_20674_ and m_21609_, comes back true.
            if (event.getEntity() instanceof net.minecraft.world.entity.Mob mob) {
                // Check if the killed mob is hostile
                if (!mob.m_6095_().m_20674_().m_21609_()) {
                    // It's a hostile mob, give points
                    String entityName = mob.m_5446_().getString();
                    // Adds Config.mobKillPoints per qualifying kill; for example, with
                    // mobKillPoints set to 3, killing two such mobs adds 6. The reason string is
                    // the prefix 击杀 followed by the text of the mob's m_5446_ result.
                    PlayerPointsAPI.addPoints(player, Config.mobKillPoints, "击杀" + entityName);
                }
            }
        }
    }

    // Client-side event bus subscriber
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        /**
         * This static class is registered by annotation on the mod bus for the client distribution
         * only. As a result, its references to client classes such as KeyMapping are never loaded
         * on a dedicated server.
         */
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("HCR ZB Shop Mod Client Initializing...");
        }
        
        // Register key mappings
        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            // Registers each mapping returned by KeyBindings.getAllKeyMappings with the event. A
            // mapping left out of that collection would not be registered here, so it would not
            // show up in the controls or receive key presses.
            for (KeyMapping keyMapping : com.calverex.hcrzbshop.client.KeyBindings.getAllKeyMappings()) {
                event.register(keyMapping);
            }
        }
    }
}
