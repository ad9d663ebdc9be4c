/*
 * Checks points from mob kills. Only hostile mobs killed by a player earn points, and the amount
 * is read from Config.mobKillPoints at each kill. Server and client totals must agree, and each
 * reward adds a notice titled with the mob's name.
 */
package com.calverex.hcrzbshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KillRewardTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void hostileKillEarnsTheConfiguredPointsWithANotice() {
        Game.act("kill zombie");
        // The zombie earned the default 1; the creeper earns the new 3, giving 4.
        Config.mobKillPoints = 3;
        Game.act("kill creeper");
        assertEquals(4, Game.points(Game.dev()));
        assertEquals(4, Game.clientPoints());
        // Newest first.
        assertEquals(List.of("击杀Creeper", "击杀Zombie"), Game.titles());
    }

    @Test
    void friendlyMobsKillsWithoutAPlayerAndTheSwitchOffEarnNothing() {
        Game.act("kill cow", "kill sheep");
        Mob zombie = new Mob(new EntityType("Zombie", MobCategory.MONSTER));
        // A hostile death with no killer earns nothing. On the next line, a player killed by Dev,
        // which is not a mob, earns nothing either.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(zombie, new DamageSource(null)));
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(Game.player("Cat"), new DamageSource(Game.dev())));
        Config.enableMobKillRewards = false;
        // With the switch off, even a zombie earns nothing.
        Game.act("kill zombie");
        assertEquals(0, Game.points(Game.dev()));
        assertTrue(Game.titles().isEmpty());
    }
}
