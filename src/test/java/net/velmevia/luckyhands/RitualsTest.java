/*
 * Drops item stacks into the world as class_1542 entities at y 64, ticks the game and checks that
 * each item ritual produces its result. Each test then calls game.restart() and repeats the drop
 * to check that no second result appears. The helpers build and place the crown stacks, count live
 * entities of a type (optionally only those holding a given item), and look for an item in the
 * player's field_7547 list. Tests that restart reassign game, which a try-with-resources variable
 * cannot be, so they close the current Game in finally instead.
 */
package net.velmevia.luckyhands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.class_1297;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 21-23: the crown, Laura's Love and Trickster's Blade rituals, each once per world. */
class RitualsTest {
    @TempDir
    Path dir;

    private static class_1542 drop(Game game, class_1799 stack, double x, double z) {
        class_1542 item = new class_1542(game.world, x, 64, z, stack);
        game.world.method_8649(item);
        return item;
    }

    /**
     * Places six stacks on a circle of radius 1 around (4.5, 0.5), at angles of 0 to 5 radians (i
     * = 1 lands at about (5.04, 1.34)), and the seventh at the centre. It returns the centre item
     * so callers can wait on its height. bones sets the count of the field_8242 stack: 64 triggers
     * the ritual and 63 does not.
     */
    private static class_1542 dropCrownStacks(Game game, int bones) {
        class_1799 strength = new class_1799(class_1802.field_8574);
        // The first two stacks are the same field_8574 item and differ only in the class_1844
        // value set under field_49651, STRENGTH versus REGENERATION.
        strength.method_57379(class_9334.field_49651, new class_1844(class_1847.STRENGTH));
        class_1799 regeneration = new class_1799(class_1802.field_8574);
        regeneration.method_57379(class_9334.field_49651, new class_1844(class_1847.REGENERATION));
        class_1799[] stacks = {strength, regeneration, new class_1799(class_1802.field_22022), new class_1799(class_1802.field_22027),
                new class_1799(class_1802.field_8242, bones), new class_1799(class_1802.field_27064, 64), new class_1799(class_1802.field_29216, 3)};
        for (int i = 0; i < 6; i++) drop(game, stacks[i], 4.5 + Math.cos(i), 0.5 + Math.sin(i));
        return drop(game, stacks[6], 4.5, 0.5);
    }

    private static boolean carries(Game game, String item) {
        // Matches by item with method_31574 in field_7547 only, so the stack count is ignored.
        return game.player.method_31548().field_7547.stream().anyMatch(s -> s.method_31574(Game.item(item)));
    }

    /**
     * Counts entities of the type that method_31481 does not report as removed. When item is
     * non-null, each match is cast to class_1542, so an item may only be passed together with type
     * class_1542.
     */
    private static long count(Game game, Class<? extends class_1297> type, class_1792 item) {
        long n = 0;
        for (class_1297 e : game.world.method_27909()) {
            if (type.isInstance(e) && !e.method_31481() && (item == null || ((class_1542) e).method_6983().method_31574(item))) n++;
        }
        return n;
    }

    @Test
    void crownRitualGivesTheStarterTheCrownAfter60TicksOncePerWorld() {
        Game game = Game.start(dir);
        try {
            class_1542 item = dropCrownStacks(game, 64);
            // Waits up to 20 ticks for the centre item's method_23318 to reach 64.1, then 58 more
            // ticks. The crown must be missing after those and present one tick later, which pins
            // the 60-tick delay to an exact tick.
            for (int i = 0; i < 20 && item.method_23318() < 64.1; i++) game.tick(1);
            game.tick(58);
            assertFalse(carries(game, "smp_crown"));
            game.tick(1);
            assertTrue(carries(game, "smp_crown"));
            // restart replaces the Game, and a full second drop then gives no crown within 100
            // ticks, so the once-per-world state outlives the restart.
            game = game.restart();
            dropCrownStacks(game, 64);
            game.tick(100);
            assertFalse(carries(game, "smp_crown"));
        } finally {
            game.close();
        }
    }

    @Test
    void crownRitualNeedsTheExactStacks() {
        try (Game game = Game.start(dir)) {
            dropCrownStacks(game, 63);
            game.tick(100);
            assertFalse(carries(game, "smp_crown"));
            // With 63 in the seventh argument's stack the ritual never takes the items: all seven
            // dropped entities are still live.
            assertEquals(7, count(game, class_1542.class, null));
        }
    }

    @Test
    void aCancelledCrownRitualReleasesItsItemsAndAStarterWhoLeftGetsTheCrownDroppedOutOfTheBoltsHarm() {
        try (Game game = Game.start(dir)) {
            class_1542 item = dropCrownStacks(game, 64);
            for (int i = 0; i < 20 && item.method_23318() < 64.1; i++) game.tick(1);
            // Removing the centre item with method_31472 once it has risen past 64.1 is what this
            // test treats as a cancelled ritual.
            item.method_31472();
            game.tick(40);
            for (class_1297 e : game.world.method_27909()) {
                // Every item still live after 40 ticks must satisfy method_24828, and must be
                // removed right after method_5694 with the player.
                if (!(e instanceof class_1542 left) || left.method_31481()) continue;
                assertTrue(left.method_24828());
                left.method_5694(game.player);
                assertTrue(left.method_31481());
            }
            item = dropCrownStacks(game, 64);
            for (int i = 0; i < 40 && item.method_23318() < 64.1; i++) game.tick(1);
            // method_14611 is called with the player after the second ritual starts, which is the
            // starter leaving of the test name.
            game.server.method_3760().method_14611(game.player);
            game.tick(60);
            for (class_1297 e : game.world.method_27909()) {
                if (e instanceof class_1542 crown && crown.method_6983().method_31574(Game.item("smp_crown"))) assertTrue(crown.method_5655());
            }
            // Every crown item must answer true to method_5655, and exactly one such item may
            // exist.
            assertEquals(1, count(game, class_1542.class, Game.item("smp_crown")));
        }
    }

    @Test
    void laurasLoveRitualCraftsOnceWithLightningAndABroadcastEvenAfterARestart() {
        Game game = Game.start(dir);
        try {
            drop(game, new class_1799(class_1802.field_27053), 4.5, 0.5);
            drop(game, new class_1799(class_1802.field_22022), 5.5, 0.5);
            // Two ticks after the field_27053 and field_22022 stacks land one block apart are
            // enough for the craft, the single class_1538 entity and the first player message.
            game.tick(2);
            assertEquals(1, count(game, class_1542.class, Game.item("lauras_love")));
            assertEquals(1, count(game, class_1538.class, null));
            assertEquals("Laura's Love has been awakened!", game.player.messages.get(0).getString());
            game = game.restart();
            drop(game, new class_1799(class_1802.field_27053), 4.5, 0.5);
            drop(game, new class_1799(class_1802.field_22022), 5.5, 0.5);
            game.tick(2);
            // After the restart the same drop yields no lauras_love item.
            assertEquals(0, count(game, class_1542.class, Game.item("lauras_love")));
        } finally {
            game.close();
        }
    }

    @Test
    void tricksterBladeRitualCraftsOnceEvenAfterARestart() {
        Game game = Game.start(dir);
        try {
            drop(game, new class_1799(Game.item("purge_card")), 4.5, 0.5);
            drop(game, new class_1799(class_1802.field_22022), 5.5, 0.5);
            game.tick(2);
            assertEquals(1, count(game, class_1542.class, Game.item("the_tricksters_blade")));
            game = game.restart();
            drop(game, new class_1799(Game.item("purge_card")), 4.5, 0.5);
            drop(game, new class_1799(class_1802.field_22022), 5.5, 0.5);
            game.tick(2);
            // As with Laura's Love, a second purge_card and field_22022 pair after the restart
            // crafts nothing.
            assertEquals(0, count(game, class_1542.class, Game.item("the_tricksters_blade")));
        } finally {
            game.close();
        }
    }
}
