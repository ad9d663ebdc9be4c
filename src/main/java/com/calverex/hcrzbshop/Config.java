/*
 * Defines the mod's three common settings: HUD on or off, kill rewards on or off, and points per
 * hostile kill. Whenever a config event arrives, each value is copied into a plain static field,
 * so the rest of the mod and the tests read Config.enableHud and the others directly.
 */
package com.calverex.hcrzbshop;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * 模组配置（config/hcrzbshop-common.toml）
 * The static fields are filled from the spec whenever the config loads.
 */
@Mod.EventBusSubscriber(modid = CALVEREXShop.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * One builder collects every entry. SPEC is built after all three defines, because build takes
     * only what was defined before it.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue ENABLE_HUD = BUILDER
            .comment("是否启用点数反馈HUD")
            .define("enableHud", true);

    private static final ForgeConfigSpec.BooleanValue ENABLE_MOB_KILL_REWARDS = BUILDER
            .comment("是否启用击杀敌对生物奖励")
            .define("enableMobKillRewards", true);

    private static final ForgeConfigSpec.IntValue MOB_KILL_POINTS = BUILDER
            .comment("击杀敌对生物获得的点数")
            .defineInRange("mobKillPoints", 1, 0, Integer.MAX_VALUE);

    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * These hold Java's defaults, false and 0, until the first config event; the tests also write
     * them directly.
     */
    public static boolean enableHud;
    public static boolean enableMobKillRewards;
    public static int mobKillPoints;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        enableHud = ENABLE_HUD.get();
        enableMobKillRewards = ENABLE_MOB_KILL_REWARDS.get();
        mobKillPoints = MOB_KILL_POINTS.get();
    }
}
