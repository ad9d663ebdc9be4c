/*
 * Drives the config screen through the example's key, click and type actions and checks the three
 * Config fields it writes. Each test starts from Game.reset, so the fields are true, true and 1
 * before any click.
 */
package com.calverex.hcrzbshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calverex.hcrzbshop.client.screen.ConfigScreen;
import com.calverex.hcrzbshop.client.screen.ShopScreen;

import example.Example;

import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The 300x200 panel sits at 170,80: HUD switch, kill-reward switch, points field, save, cancel. */
class ConfigScreenTest {
    /**
     * J opens the shop, and the click at 500,45 opens the config screen from there, as the first
     * test asserts.
     */
    private static final String[] OPEN = { "key J", "click 500 45" };
    /**
     * Toggles both switches, then focuses the points field, deletes its one character and types 4,
     * turning the default 1 into 4.
     */
    private static final String[] CHANGE_ALL = { "click 185 125", "click 185 155", "click 310 185", "key BACKSPACE", "type 4" };
    private static final String SAVE = "click 230 245";

    @BeforeEach
    void reset() {
        Game.reset();
    }

    private static List<Object> settings() {
        return List.of(Config.enableHud, Config.enableMobKillRewards, Config.mobKillPoints);
    }

    @Test
    void anAdminSavesAllThreeSettingsAndReturnsToTheShop() {
        Game.act(OPEN);
        assertInstanceOf(ConfigScreen.class, Example.client.getScreen());
        List<String> frame = Game.render();
        // The panel's background fill must come before the HUD switch label in the frame, or the
        // fill would paint over the text.
        assertTrue(frame.indexOf("fill 170,80 470,110 #80444444") < frame.indexOf("text \"[x] 启用提示HUD\" 184,126 #00FFFFFF"));
        Game.act(CHANGE_ALL);
        Game.act(SAVE);
        assertInstanceOf(ShopScreen.class, Example.client.getScreen());
        assertEquals(List.of(false, false, 4), settings());
    }

    @Test
    void cancelAndEscapeReturnToTheShopUnchanged() {
        Game.act(OPEN);
        Game.act(CHANGE_ALL);
        // 350,245 is the cancel button. Afterwards the shop is back on screen, and the second
        // round reopens config from it without pressing J.
        Game.act("click 350 245");
        assertInstanceOf(ShopScreen.class, Example.client.getScreen());
        Game.act("click 500 45");
        Game.act(CHANGE_ALL);
        Game.act("key ESCAPE");
        assertInstanceOf(ShopScreen.class, Example.client.getScreen());
        assertEquals(List.of(true, true, 1), settings());
    }

    @Test
    void belowLevelTwoOnlyTheHudSwitchChanges() {
        // The client player is swapped for a level-0 one and put back in finally, since
        // Example.client is shared by every test in the run.
        LocalPlayer admin = Example.client.f_91074_;
        Example.client.f_91074_ = new LocalPlayer("Dev", 0);
        try {
            Game.act(OPEN);
            assertTrue(Game.render().contains("text \"(部分选项需要管理员权限)\" 180,220 #FFA0A0A0"));
            Game.act(CHANGE_ALL);
            Game.act(SAVE);
            // Only the HUD switch took effect; both admin-only settings kept their defaults.
            assertEquals(List.of(false, true, 1), settings());
        } finally {
            Example.client.f_91074_ = admin;
        }
    }
}
