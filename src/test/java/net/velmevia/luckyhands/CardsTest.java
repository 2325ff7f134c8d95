/*
 * Drives the throwing cards end to end through Game: a started test world with a player who holds
 * an item, aims and uses it, while ticks are stepped by hand. Each test places zombies, blocks or
 * a second player around the thrower at (0.5, 64, 0.5), throws, and advances a known number of
 * ticks. It then checks health, position, effects, enchantments or the leftover projectile
 * entities. The helpers at the top list entities, build enchanted stacks and count blocks. Each
 * test opens its own world in a fresh temporary directory and closes it through
 * try-with-resources.
 */
package net.velmevia.luckyhands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1541;
import net.minecraft.class_1642;
import net.minecraft.class_1665;
import net.minecraft.class_1701;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1934;
import net.minecraft.class_1293;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5455;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.velmevia.luckyhands.custom.entity.ender_card.CardTeleportUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 2-9: the throwing cards, used by a player in a ticking world. */
class CardsTest {
    /**
     * JUnit fills this with a new temporary directory for each test method, so no world carries
     * over between tests.
     */
    @TempDir
    Path dir;

    /**
     * Lists every entity of the type inside a box reaching 10000 blocks each way from the origin,
     * which covers all the space these tests use. An empty list means every such entity is gone.
     */
    static <T extends class_1297> List<T> all(Game game, Class<T> type) {
        return game.world.method_8390(type, new class_238(-1e4, -1e4, -1e4, 1e4, 1e4, 1e4), e -> true);
    }

    /**
     * Builds an enchantment set from the built-in registry with each id at level 3. It is used
     * both to give stacks their enchantments and to check that a purged stack gets back an equal
     * set.
     */
    static class_9304 enchantments(String... ids) {
        class_2378<class_1887> registry = class_5455.BUILTIN.method_30530(class_7924.ENCHANTMENT);
        class_9304.class_9305 builder = new class_9304.class_9305(class_9304.field_49385);
        for (String id : ids) builder.method_57547(registry.method_47983(registry.method_10223(class_2960.method_60654(id))), 3);
        return builder.method_57549();
    }

    static class_1799 enchanted(String... ids) {
        class_1799 stack = new class_1799(class_1802.field_22027);
        stack.method_57379(class_9334.field_49633, enchantments(ids));
        return stack;
    }

    /** How many blocks of the kind lie within 4 of the column (0, 0) at the height. */
    static int count(Game game, class_2248 block, int y) {
        int n = 0;
        // A 9 by 9 square from -4 to 4 on both axes, so 81 positions are checked.
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) if (game.world.method_8320(new class_2338(x, y, z)).method_27852(block)) n++;
        }
        return n;
    }

    /** Throws the card straight down at the player's feet. */
    static void throwDown(Game game, String card) {
        // Holds a single card and turns to yaw 0 and pitch 90 before using it, so the card goes
        // straight down.
        game.hold(Game.item(card), 1);
        game.look(0, 90);
        game.use();
    }

    @Test
    void aCardDealsFourAndIsGoneAndTheNextThrowWaitsTenTicks() {
        try (Game game = Game.start(dir)) {
            // The zombie stands 5 blocks ahead. Within 9 ticks the card has hit it, taking 20
            // health down to 16, and no projectile is left.
            class_1642 zombie = game.spawn(class_1299.ZOMBIE, 0.5, 64, 5.5);
            class_1799 stack = game.hold(Game.item("card"), 3);
            game.use();
            game.tick(9);
            assertEquals(16, zombie.method_6032());
            assertTrue(all(game, class_1665.class).isEmpty());
            game.player.field_13987.attack(zombie);
            assertEquals(15, zombie.method_6032()); // a hit with a card in hand is a bare hand's
            // Nine ticks after the throw, the cooldown still refuses a second use and the stack
            // stays at 2 of 3. One more tick makes ten, and the throw goes through.
            assertEquals(class_1269.FAIL, game.use());
            assertEquals(2, stack.method_7947());
            game.tick(1);
            assertEquals(class_1269.CONSUME, game.use());
        }
    }

    @Test
    void theButcherCardsThirdTargetTakesEightAndIsPulledToTheThrower() {
        try (Game game = Game.start(dir)) {
            class_1642 third = null;
            // Zombies stand at z 3.5, 5.5 and 7.5. The card passes through them in order, so the
            // last one takes 8, from 20 to 12, and ends up nearer than z 7.
            for (int z = 3; z <= 7; z += 2) third = game.spawn(class_1299.ZOMBIE, 0.5, 64, z + 0.5);
            game.hold(Game.item("butcher_card"), 1);
            game.use();
            game.tick(10);
            assertEquals(12, third.method_6032());
            assertTrue(third.method_23321() < 7);
        }
    }

    @Test
    void theEnderCardMovesItsThrowerBesideTheStruckWall() {
        try (Game game = Game.start(dir)) {
            // A stone block at (0, 65, 6). The thrower ends in the cell just in front of it, at
            // (0.5, 65, 5.5), at the stone's height, and the card is used up.
            game.world.method_8652(new class_2338(0, 65, 6), class_2246.STONE.method_9564(), 3);
            game.hold(Game.item("ender_card"), 1);
            game.use();
            game.tick(3);
            assertEquals(new class_243(0.5, 65, 5.5), game.player.method_19538());
            assertTrue(all(game, class_1665.class).isEmpty());
        }
    }

    @Test
    void theEnderCardPutsItsThrowerOneBlockShortOfAHitTargetAndTheReverseCardBesideAStruckWall() {
        try (Game game = Game.start(dir)) {
            // With a zombie at z 5.5, the thrower lands one block short at z 4.5. The zombie is
            // then taken away so the reverse card flies on to the stone at z 9. That puts the
            // thrower at z 8.5 beside it, at the stone's height of 65.
            class_1642 zombie = game.spawn(class_1299.ZOMBIE, 0.5, 64, 5.5);
            game.world.method_8652(new class_2338(0, 65, 9), class_2246.STONE.method_9564(), 3);
            game.hold(Game.item("ender_card"), 1);
            game.use();
            game.tick(3);
            assertEquals(new class_243(0.5, 64, 4.5), game.player.method_19538());
            zombie.method_31472();
            game.hold(Game.item("reverse_card"), 1);
            game.use();
            game.tick(3);
            assertEquals(new class_243(0.5, 65, 8.5), game.player.method_19538());
        }
    }

    @Test
    void theFrostCardBurstsFortyTicksAfterLanding() {
        try (Game game = Game.start(dir)) {
            // Targets stand 3 blocks off on three sides of the thrower, with a 3 by 3 patch at
            // height 63 under x and z 2 to 4.
            class_1642 zombie = game.spawn(class_1299.ZOMBIE, 3, 64, 0.5);
            class_1541 tnt = game.spawn(class_1299.TNT, -3, 64, 0.5);
            class_1701 cart = game.spawn(class_1299.TNT_MINECART, 0.5, 64, -3);
            for (int x = 2; x <= 4; x++) {
                for (int z = 2; z <= 4; z++) game.world.method_8652(new class_2338(x, 63, z), class_2246.field_10382.method_9564(), 3);
            }
            throwDown(game, "frost_card");
            game.tick(39); // it lands on tick 1
            assertEquals(20, zombie.method_6032());
            // The burst comes on the fortieth tick. The zombie drops from 20 to 13 and reads 200
            // from method_32312 while the thrower reads 0. The TNT entity reads 0 from
            // method_6969, the cart is removed, and some blocks at height 63 within 4 of the
            // column (0, 0) are now the counted kind.
            game.tick(1);
            assertEquals(13, zombie.method_6032());
            assertEquals(200, zombie.method_32312());
            assertEquals(0, game.player.method_32312());
            assertEquals(0, tnt.method_6969());
            assertTrue(cart.method_31481());
            assertTrue(count(game, class_2246.field_10295, 63) > 0);
        }
    }

    @Test
    void thePyroCardBurstSetsTargetsBurningAndPlacesFire() {
        try (Game game = Game.start(dir)) {
            // Same spot as the frost test. After 40 ticks the zombie is at 13 and reads 200 from
            // method_20802, the thrower is not burning, and at least one fire block stands at
            // height 64 near the thrower.
            class_1642 zombie = game.spawn(class_1299.ZOMBIE, 3, 64, 0.5);
            throwDown(game, "pyro_card");
            game.tick(40);
            assertEquals(13, zombie.method_6032());
            assertEquals(200, zombie.method_20802());
            assertFalse(game.player.method_5809());
            assertTrue(count(game, class_2246.FIRE, 64) > 0);
        }
    }

    @Test
    void theIllusionCloudBlindsOthersAndHidesItsOwnerForSixtyTicks() {
        try (Game game = Game.start(dir)) {
            // Three ticks in, the zombie 7 blocks off carries field_5919 and field_5909 at
            // amplifier 1. The owner gets field_5905 but not field_5919.
            class_1642 zombie = game.spawn(class_1299.ZOMBIE, 7, 64, 0.5);
            throwDown(game, "illusion_card");
            game.tick(3);
            assertTrue(zombie.method_6059(class_1294.field_5919));
            assertEquals(1, zombie.method_6112(class_1294.field_5909).method_5578());
            assertTrue(game.player.method_6059(class_1294.field_5905));
            assertFalse(game.player.method_6059(class_1294.field_5919));
            // After 3 + 56 = 59 ticks, one card entity is still there; the sixtieth tick removes
            // it.
            game.tick(56);
            assertEquals(1, all(game, class_1665.class).size());
            game.tick(1);
            assertTrue(all(game, class_1665.class).isEmpty());
        }
    }

    @Test
    void aPurgeHitStripsAPlayersEnchantedArmorUntilThreeHundredTicksPass() {
        try (Game game = Game.start(dir)) {
            // A second player stands 5 blocks ahead, wearing a helmet in armor slot 3 with two
            // enchantments at level 3.
            class_3222 victim = game.join("Victim", 0.5, 5.5);
            class_1799 helmet = enchanted("minecraft:protection", "minecraft:unbreaking");
            victim.method_31548().field_7548.set(3, helmet);
            game.hold(Game.item("purge_card"), 1);
            game.use();
            game.tick(5);
            // By tick 5 the hit has taken 4 health, from 20 to 16, and stripped the helmet's
            // enchantments.
            assertEquals(16, victim.method_6032());
            assertTrue(helmet.method_57824(class_9334.field_49633) == null);
            game.tick(297); // the hit came on tick 3
            assertTrue(helmet.method_57824(class_9334.field_49633) == null);
            // After 5 + 297 = 302 ticks, 299 have passed since the hit, so the helmet is still
            // bare. Tick 303 is the 300th since the hit, and the helmet gets back an equal set of
            // both enchantments.
            game.tick(1);
            assertEquals(enchantments("minecraft:protection", "minecraft:unbreaking"), helmet.method_57824(class_9334.field_49633));
        }
    }

    @Test
    void theReverseCardSwapsPlacesAndEffectsWithItsTarget() {
        try (Game game = Game.start(dir)) {
            // The thrower is at z 0.5 with field_5910; the zombie is at z 5.5 with REGENERATION.
            // After the hit they trade both positions and effects.
            class_1642 zombie = game.spawn(class_1299.ZOMBIE, 0.5, 64, 5.5);
            game.player.method_6092(new class_1293(class_1294.field_5910, 200, 0));
            zombie.method_6092(new class_1293(class_1294.REGENERATION, 200, 0));
            game.hold(Game.item("reverse_card"), 1);
            game.use();
            game.tick(3);
            assertEquals(5.5, game.player.method_23321());
            assertEquals(0.5, zombie.method_23321());
            assertTrue(game.player.method_6059(class_1294.REGENERATION) && !game.player.method_6059(class_1294.field_5910));
            assertTrue(zombie.method_6059(class_1294.field_5910));
        }
    }

    @Test
    void everyCardWaitsForItsCooldownInSurvivalButNotInCreativeOrSpectatorAndOnlyCreativeKeepsIt() {
        try (Game game = Game.start(dir)) {
            // Each of the eight cards is tried in creative, survival and spectator, in that order,
            // with a fresh 3-card stack and two uses back to back. Survival refuses the second
            // use. Creative keeps all 3 cards, survival spends 1, and spectator spends 2 because
            // both of its uses go through. Spectator runs right after survival on the same card,
            // so the cooldown that survival's throw left does not stop it.
            for (String card : List.of("card", "butcher_card", "ender_card", "frost_card", "illusion_card", "purge_card",
                    "pyro_card", "reverse_card")) {
                for (class_1934 mode : List.of(class_1934.CREATIVE, class_1934.SURVIVAL, class_1934.SPECTATOR)) {
                    game.player.method_7336(mode);
                    class_1799 stack = game.hold(Game.item(card), 3);
                    game.use();
                    assertEquals(mode == class_1934.SURVIVAL ? class_1269.FAIL : class_1269.CONSUME, game.use(), card + " " + mode);
                    assertEquals(mode == class_1934.CREATIVE ? 3 : mode == class_1934.SPECTATOR ? 1 : 2, stack.method_7947(), card + " " + mode);
                }
            }
        }
    }

    @Test
    void aCardOnTheGroundShimmersAtFifteenTicksAndIsGoneAtOneHundred() {
        try (Game game = Game.start(dir)) {
            throwDown(game, "card");
            game.tick(14); // it lands on tick 1
            // Through tick 14 the client particle manager holds nothing; the fifteenth tick adds
            // the shimmer.
            assertTrue(game.client.field_1713.particles().isEmpty());
            game.tick(1);
            assertFalse(game.client.field_1713.particles().isEmpty());
            // After 15 + 84 = 99 ticks the grounded card is still there; the hundredth tick
            // removes it.
            game.tick(84);
            assertEquals(1, all(game, class_1665.class).size());
            game.tick(1);
            assertTrue(all(game, class_1665.class).isEmpty());
        }
    }

    @Test
    void aFrostOrPyroCardHittingATargetBurstsAtOnce() {
        try (Game game = Game.start(dir)) {
            // A direct hit needs no landing delay. Three ticks after the throw, the zombie at z
            // 5.5 is at 13 or below and reads 400, twice the 200 of a landed burst. A second
            // zombie in the same place is set burning by the pyro card, and no card entity is
            // left.
            class_1642 frozen = game.spawn(class_1299.ZOMBIE, 0.5, 64, 5.5);
            game.hold(Game.item("frost_card"), 1);
            game.use();
            game.tick(3);
            assertTrue(frozen.method_6032() <= 13);
            assertEquals(400, frozen.method_32312());
            frozen.method_31472();
            class_1642 burning = game.spawn(class_1299.ZOMBIE, 0.5, 64, 5.5);
            game.hold(Game.item("pyro_card"), 1);
            game.use();
            game.tick(3);
            assertTrue(burning.method_6032() <= 13);
            assertTrue(burning.method_5809());
            assertTrue(all(game, class_1665.class).isEmpty());
        }
    }

    @Test
    void theSafeSpotSearchFitsUnderALowRoofTriesTwoRingsAndTwoBlocksUpAvoidingWaterAndGivesUpWhenClosedIn() {
        try (Game game = Game.start(dir)) {
            // The wanted spot is half a block above height 64. Each step below changes the blocks
            // around the column (0, 5) and checks where the search puts the player.
            class_243 desired = new class_243(0.5, 64.5, 5.5);
            // On open ground, the result drops to y 64 and keeps x and z.
            assertEquals(new class_243(0.5, 64, 5.5), CardTeleportUtil.findSafePos(game.world, game.player, desired));
            // A stone roof at 66 over radius 2 still leaves two free blocks, 64 and 65, so the
            // spot does not change.
            fill(game, 2, 66, 66, class_2246.STONE);
            assertEquals(new class_243(0.5, 64, 5.5), CardTeleportUtil.findSafePos(game.world, game.player, desired));
            fill(game, 2, 66, 66, class_2246.AIR);
            // Water in the wanted cell moves the result one block diagonally, to (-0.5, 64, 4.5)
            // in the first ring.
            fill(game, 0, 64, 64, class_2246.field_10382);
            assertEquals(new class_243(-0.5, 64, 4.5), CardTeleportUtil.findSafePos(game.world, game.player, desired));
            // Stone over radius 1 from 64 to 66 closes the first ring, so the result goes two
            // blocks out, to (-1.5, 64, 3.5).
            fill(game, 1, 64, 66, class_2246.STONE);
            assertEquals(new class_243(-1.5, 64, 3.5), CardTeleportUtil.findSafePos(game.world, game.player, desired));
            // Stone over radius 2 at 64 and 65 blocks both rings at floor height, so the search
            // tries two blocks up and finds (-1.5, 66, 3.5).
            fill(game, 2, 64, 65, class_2246.STONE);
            assertEquals(new class_243(-1.5, 66, 3.5), CardTeleportUtil.findSafePos(game.world, game.player, desired));
            // A radius 2 roof at 66 and water at 67 over the centre leave no spot. teleportSafely
            // then returns false, and the player stays at (0.5, 64, 0.5).
            fill(game, 2, 66, 66, class_2246.STONE);
            fill(game, 0, 67, 67, class_2246.field_10382);
            assertFalse(CardTeleportUtil.teleportSafely(game.world, game.player, desired));
            assertEquals(new class_243(0.5, 64, 0.5), game.player.method_19538());
        }
    }

    /** Fills the square of radius r around (0, 5) at heights y0..y1. */
    static void fill(Game game, int r, int y0, int y1, class_2248 block) {
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                for (int y = y0; y <= y1; y++) game.world.method_8652(new class_2338(x, y, z + 5), block.method_9564(), 3);
            }
        }
    }

    @Test
    void theButcherCardStopsAfterItsEighthTarget() {
        try (Game game = Game.start(dir)) {
            List<class_1642> zombies = new ArrayList<>();
            // Nine zombies stand from z 2.5 to 10.5. The card deals 4 to the first and 2 more to
            // each one after, so the eighth takes 18 and drops to 2. The ninth keeps 20, because
            // the card is gone after eight.
            for (int z = 2; z <= 10; z++) zombies.add(game.spawn(class_1299.ZOMBIE, 0.5, 64, z + 0.5));
            game.hold(Game.item("butcher_card"), 1);
            game.use();
            game.tick(10);
            assertEquals(List.of(16f, 14f, 12f, 10f, 8f, 6f, 4f, 2f, 20f), zombies.stream().map(class_1642::method_6032).toList());
            assertTrue(all(game, class_1665.class).isEmpty());
        }
    }

    @Test
    void aPurgeTakesArmorFirstAndOneOtherItemAndNeverShortensAPendingRestore() {
        try (Game game = Game.start(dir)) {
            class_3222 victim = game.join("Victim", 0.5, 5.5);
            // The helmet already carries custom data luckyhands.purge_until set to 1000 before any
            // hit.
            class_1799 helmet = enchanted("minecraft:protection");
            class_2487 custom = new class_2487();
            class_2487 luckyhands = new class_2487();
            luckyhands.method_10544("purge_until", 1000L);
            custom.method_10566("luckyhands", luckyhands);
            helmet.method_57379(class_9334.field_49628, class_9279.method_57456(custom));
            victim.method_31548().field_7548.set(3, helmet);
            // Two other enchanted stacks go into main inventory slots 1 and 2.
            List<class_1799> others = List.of(enchanted("minecraft:sharpness"), enchanted("minecraft:mending"));
            for (int i = 0; i < 2; i++) victim.method_31548().field_7547.set(i + 1, others.get(i));
            game.hold(Game.item("purge_card"), 1);
            game.use();
            game.tick(5);
            // The hit strips the helmet and exactly one of the two other stacks.
            assertTrue(helmet.method_57824(class_9334.field_49633) == null);
            assertEquals(1, others.stream().filter(s -> s.method_57824(class_9334.field_49633) == null).count());
            // Another 300 ticks, 302 after the hit on tick 3, bring back the other stacks but not
            // the helmet, whose stored restore time is not shortened.
            game.tick(300);
            assertTrue(helmet.method_57824(class_9334.field_49633) == null);
            assertTrue(others.stream().allMatch(s -> s.method_57824(class_9334.field_49633) != null));
        }
    }
}
