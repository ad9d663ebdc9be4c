/*
 * Checks that points follow Dev through death and are pushed to the client again on respawn,
 * dimension change and login. Between steps the client's copy is zeroed by hand, so each 42 read
 * back can only come from a fresh sync.
 */
package com.calverex.hcrzbshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.calverex.hcrzbshop.api.PlayerPointsAPI;

import example.Example;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

class PlayerEventsTest {
    @Test
    void pointsSurviveDeathAndAreResentOnRespawnDimensionChangeAndLogin() {
        Game.reset();
        ServerPlayer before = Game.dev();
        Game.act("/calverex point set 42", "die");
        // die replaced the server player, so 42 on the new object shows that the clone copied the
        // points.
        assertNotSame(before, Game.dev());
        assertEquals(42, Game.points(Game.dev()));
        assertEquals(42, Game.clientPoints());

        PlayerPointsAPI.setPoints(Example.client.f_91074_, 0);
        Game.act("travel");
        assertEquals(42, Game.clientPoints());

        PlayerPointsAPI.setPoints(Example.client.f_91074_, 0);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(Game.dev()));
        assertEquals(42, Game.clientPoints());
    }
}
