/*
 * Checks the public points API that other code calls: add with or without a reason, has, remove
 * and set. Each returns whether it acted, keeps the client in step, and changes nothing when it
 * refuses.
 */
package com.calverex.hcrzbshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calverex.hcrzbshop.api.PlayerPointsAPI;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerPointsAPITest {
    private ServerPlayer dev;

    @BeforeEach
    void reset() {
        Game.reset();
        dev = Game.dev();
    }

    @Test
    void otherModsAddSetReadAndRemovePoints() {
        assertTrue(PlayerPointsAPI.addPoints(dev, 10));
        assertTrue(PlayerPointsAPI.addPoints(dev, 5, "任务"));
        // The add without a reason is titled API调用, and the add with a reason by that reason;
        // newest first.
        assertEquals(List.of("任务", "API调用"), Game.titles());
        assertEquals(15, Game.clientPoints());
        // hasPoints is true at exactly the balance, 15, and false one above it.
        assertTrue(PlayerPointsAPI.hasPoints(dev, 15));
        assertFalse(PlayerPointsAPI.hasPoints(dev, 16));
        assertTrue(PlayerPointsAPI.removePoints(dev, 15));
        assertEquals(0, PlayerPointsAPI.getPoints(dev));
        assertTrue(PlayerPointsAPI.setPoints(dev, 8));
        assertEquals(8, Game.clientPoints());
    }

    @Test
    void shortBalancesNegativeAmountsAndNoPlayerAreRefused() {
        PlayerPointsAPI.setPoints(dev, 8);
        // Removing 9 from 8 would go below zero. Negative amounts and a null player are refused
        // too, and getPoints of null gives 0.
        assertFalse(PlayerPointsAPI.removePoints(dev, 9));
        assertFalse(PlayerPointsAPI.removePoints(dev, -1));
        assertFalse(PlayerPointsAPI.addPoints(dev, -1));
        assertFalse(PlayerPointsAPI.setPoints(dev, -1));
        assertFalse(PlayerPointsAPI.addPoints(null, 1));
        assertEquals(0, PlayerPointsAPI.getPoints(null));
        assertEquals(8, PlayerPointsAPI.getPoints(dev));
        // None of the refused calls reached the client either.
        assertEquals(8, Game.clientPoints());
    }
}
