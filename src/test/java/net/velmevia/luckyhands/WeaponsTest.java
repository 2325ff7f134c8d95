/*
 * Exercises the mod's weapons and cookies through the player of a started Game. It uses items and
 * releases them, attacks through field_13987.attack, swaps hands and eats, then asserts on entity
 * values, the identity of stacks, effects, and the called blade's scale and burst. launchBlade and
 * hit are shared helpers, and SavesTest also uses launchBlade. launchBlade summons the blade on
 * the same path the client's request takes and launches it with a hit. hit spaces attacks 10 ticks
 * apart and sets up either a critical or a plain hit.
 */
package net.velmevia.luckyhands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_3222;
import net.minecraft.class_9334;
import net.velmevia.luckyhands.custom.entity.called_blade.CalledBladeEntity;
import net.velmevia.luckyhands.custom.entity.lauras_love.LaurasLoveProjectileEntity;
import net.velmevia.luckyhands.util.crown.ModPackets;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 10-14: Laura's Love, Harrow's Call, the Trickster's Blade, the called blade's flight and the cookies. */
class WeaponsTest {
    @TempDir
    Path dir;

    /** Summons the called blade as the client's request does, and launches it with a hit. */
    static CalledBladeEntity launchBlade(Game game) {
        game.hold(Game.item("the_tricksters_blade"), 1);
        // The tricksters blade is held first, and the summon goes through
        // ClientPlayNetworking.send, as the client's request does.
        ClientPlayNetworking.send(new ModPackets.SummonCalledBladePayload());
        CalledBladeEntity blade = CardsTest.all(game, CalledBladeEntity.class).get(0);
        game.player.field_13987.attack(blade);
        return blade;
    }

    @Test
    void laurasLoveIsThrownOnlyAfterSixTicksOfChargeAndIsKept() {
        try (Game game = Game.start(dir)) {
            class_1642 zombie = game.spawn(class_1299.ZOMBIE, 0.5, 64, 5.5);
            class_1799 stack = game.hold(Game.item("lauras_love"), 1);
            game.use();
            game.tick(5);
            game.player.method_6075();
            // Releasing after 5 ticks of use spawns no projectile; the second use is held for 6
            // ticks before release.
            assertTrue(CardsTest.all(game, LaurasLoveProjectileEntity.class).isEmpty());
            game.use();
            game.tick(6);
            game.player.method_6075();
            // Using again right after the release gives FAIL, and 10 ticks after it gives CONSUME,
            // so the next throw is blocked for somewhere between 5 and 10 ticks.
            assertEquals(class_1269.FAIL, game.use());
            game.tick(5);
            // Five ticks after the throw the zombie is at 16 from 20, no projectile remains, and
            // the very same stack object is still in method_6047, so the item is kept.
            assertEquals(16, zombie.method_6032());
            assertTrue(CardsTest.all(game, LaurasLoveProjectileEntity.class).isEmpty());
            assertSame(stack, game.player.method_6047());
            assertTrue(stack.method_7909().method_7878(stack, new class_1799(class_1802.field_22020)));
            game.tick(5);
            assertEquals(class_1269.CONSUME, game.use());
        }
    }

    @Test
    void harrowsCallPullsInPullModeAndTheOffHandSwapFlipsTheModeOncePerTwentyTicks() {
        try (Game game = Game.start(dir)) {
            class_1799 sword = new class_1799(Game.item("harrows_call"));
            // Each step holds the ticks to wait before the swap and the expected sign of the
            // zombie's field_1350 velocity. The swaps land on ticks 1, 20 and 21. The one on tick
            // 20 comes 19 ticks after the first, so the sign stays -1; the one on tick 21 comes 20
            // after it, so the sign flips to +1.
            for (int[] step : new int[][] {{0, -1}, {18, -1}, {0, 1}}) { // the swaps come on ticks 1, 20 and 21
                game.tick(step[0]);
                game.player.method_6122(class_1268.field_5808, class_1799.field_8037);
                game.player.method_6122(class_1268.field_5810, sword);
                game.tick(1);
                // After the off-hand placement and one tick, the sword must be back in method_6047
                // as the same object.
                assertSame(sword, game.player.method_6047());
                class_1642 zombie = game.spawn(class_1299.ZOMBIE, 0.5, 64, 2.5);
                game.player.field_13987.attack(zombie);
                assertEquals(20 - 8, zombie.method_6032()); // 1 + netherite's 4 + a sword's 3
                assertEquals(step[1], Math.signum(zombie.method_18798().field_1350));
            }
            // After the flip, the tooltip from method_7950 must contain the push mode line, format
            // codes included.
            assertTrue(sword.method_7950(class_1792.class_9635.field_51353, game.player, class_1836.field_41070).stream()
                    .anyMatch(line -> line.getString().equals("§7Mode: §aPush")));
        }
    }

    /** Ten ticks later, a hit with the main hand, a critical one when not on the ground after a fall. */
    static void hit(Game game, class_1309 target, boolean crit) {
        // Each call waits 10 ticks first, so the fifth call attacks 50 ticks after the first call
        // begins. method_6033 sets the target back to 20 so each hit starts from the same value.
        game.tick(10);
        target.method_6033(20);
        game.player.field_6017 = 1;
        // A crit passes false to method_24830, together with field_6017 set to 1.
        game.player.method_24830(!crit);
        game.player.field_13987.attack(target);
    }

    @Test
    void everyFifthCritWithTheTrickstersBladeStripsAPlayersArmorForSixtyTicks() {
        try (Game game = Game.start(dir)) {
            class_3222 victim = game.join("Victim", 0.5, 2.5);
            class_1799 helmet = CardsTest.enchanted("minecraft:protection");
            victim.method_31548().field_7548.set(3, helmet);
            game.hold(Game.item("the_tricksters_blade"), 1);
            for (int crit = 1; crit <= 5; crit++) {
                // field_49633 on the helmet must be non-empty before each of the five crits, and
                // method_57543 reports it empty after the fifth.
                assertFalse(helmet.method_57824(class_9334.field_49633).method_57543());
                hit(game, victim, true);
            }
            assertTrue(helmet.method_57824(class_9334.field_49633).method_57543());
            // 59 more ticks bring it to tick 109, when the component is still empty. Tick 110, 60
            // after the crit, restores exactly the enchantments the helmet was made with.
            game.tick(59); // the fifth crit came on tick 50
            assertTrue(helmet.method_57824(class_9334.field_49633).method_57543());
            game.tick(1);
            assertEquals(CardsTest.enchantments("minecraft:protection"), helmet.method_57824(class_9334.field_49633));
        }
    }

    @Test
    void theTrickstersBladeCountsOnlyCritsOnPlayers() {
        try (Game game = Game.start(dir)) {
            class_3222 victim = game.join("Victim", 0.5, 2.5);
            class_1642 zombie = game.spawn(class_1299.ZOMBIE, 2.5, 64, 2.5);
            class_1799 helmet = CardsTest.enchanted("minecraft:protection");
            victim.method_31548().field_7548.set(3, helmet);
            game.hold(Game.item("the_tricksters_blade"), 1);
            // The victim is hit by crits 1 to 3, then comes a crit on the zombie, then a plain hit
            // on the victim, so the next crit is the fourth counted and leaves the helmet intact.
            // The crit after that strips it, which shows that the zombie hit and the plain hit
            // neither count nor reset the count.
            for (int crit = 1; crit <= 3; crit++) hit(game, victim, true);
            hit(game, zombie, true);
            hit(game, victim, false);
            hit(game, victim, true);
            assertFalse(helmet.method_57824(class_9334.field_49633).method_57543());
            hit(game, victim, true);
            assertTrue(helmet.method_57824(class_9334.field_49633).method_57543());
        }
    }

    @Test
    void theCalledBladeFliesFromItsSummonersHitAndBurstsSparingHim() {
        try (Game game = Game.start(dir)) {
            class_1642 zombie = game.spawn(class_1299.ZOMBIE, 0.5, 64, 8.5);
            CalledBladeEntity blade = launchBlade(game);
            // Ten ticks after the launch the blade is removed, the zombie 8 blocks along z is
            // below 20, and the summoner is still at 20.
            game.tick(10);
            assertTrue(blade.method_31481());
            assertTrue(zombie.method_6032() < 20);
            assertEquals(20, game.player.method_6032());
        }
    }

    @Test
    void aCalledBladeInOpenAirGrowsToEightAndBurstsAfterTwoHundredTicksReachingThirtyFour() {
        try (Game game = Game.start(dir)) {
            game.look(0, -90);
            CalledBladeEntity blade = launchBlade(game);
            game.tick(50);
            // Scale 4.0 after 50 ticks and exactly 8.0 after 199, then the burst on tick 200.
            assertEquals(4.0, blade.getBladeScale(), 1e-3);
            game.tick(149);
            assertEquals(8.0f, blade.getBladeScale());
            // The zombies are placed along x, 33 blocks and 35 blocks from the blade, so one is
            // inside the reach of 34 and one outside.
            class_1642 near = game.spawn(class_1299.ZOMBIE, blade.method_23317() + 33, blade.method_23318(), blade.method_23321());
            class_1642 far = game.spawn(class_1299.ZOMBIE, blade.method_23317() - 35, blade.method_23318(), blade.method_23321());
            game.tick(1);
            assertTrue(blade.method_31481());
            // 0.75/34 ≈ 0.02206, so the factor is ≈ 0.27206. Times 48 that is ≈ 13.06, which
            // leaves ≈ 6.94 of 20.
            assertEquals(20 - 48 * (0.25 + 0.75 / 34), near.method_6032(), 1e-3); // scale 8: 48 at the centre, falling off to 34
            assertEquals(20, far.method_6032());
        }
    }

    @Test
    void cookieStarBlindsItsEaterForFiveSecondsAndCookienafIsEaten() {
        try (Game game = Game.start(dir)) {
            class_1799 cookienaf = game.hold(Game.item("cookienaf"), 2);
            game.use();
            game.tick(32);
            // 32 ticks of use eat one of the two cookienaf, and field_5919 is not applied.
            assertEquals(1, cookienaf.method_7947());
            assertFalse(game.player.method_6059(class_1294.field_5919));
            class_1799 star = game.hold(Game.item("cookie_star"), 2);
            game.use();
            game.tick(32);
            assertEquals(1, star.method_7947());
            // Eating cookie_star leaves field_5919 with 100 ticks, the five seconds of the test
            // name at 20 ticks a second.
            assertEquals(100, game.player.method_6112(class_1294.field_5919).method_5584());
        }
    }
}
