/*
 * Checks that mod entities written to NBT and read back keep their timers. Each test saves an
 * entity partway through its life, replaces it with the copy and ticks the rest of the time,
 * asserting that the copy is still live one tick before the total and removed on it. reload
 * handles the save, discard and respawn, and the thrown or launched entities come from the
 * CardsTest and WeaponsTest helpers.
 */
package net.velmevia.luckyhands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1665;
import net.minecraft.class_2487;
import net.velmevia.luckyhands.custom.entity.called_blade.CalledBladeEntity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 29: mod entities written to NBT and read back go on where they were. */
class SavesTest {
    @TempDir
    Path dir;

    /** Saves the one entity of the type, discards it and spawns the one read back from the save. */
    @SuppressWarnings("unchecked")
    static <T extends class_1297> T reload(Game game, Class<T> type) {
        // Takes the first entity that CardsTest.all returns, so each test keeps only one of the
        // type alive. The original is discarded with method_31472 before the copy is added, so the
        // two never tick side by side.
        T entity = CardsTest.all(game, type).get(0);
        class_2487 nbt = new class_2487();
        entity.method_5662(nbt);
        entity.method_31472();
        // orElseThrow fails the test when the NBT cannot be read back into an entity.
        T copy = (T) class_1299.method_5892(nbt, game.world).orElseThrow();
        game.world.method_8649(copy);
        return copy;
    }

    @Test
    void aReloadedCardOnTheGroundKeepsItsCountdown() {
        try (Game game = Game.start(dir)) {
            CardsTest.throwDown(game, "card");
            game.tick(50);
            class_1665 card = reload(game, class_1665.class);
            // With 50 ticks before the reload and 49 after, the card is still live; it is removed
            // on tick 100 counted from the throw.
            game.tick(49);
            assertFalse(card.method_31481());
            game.tick(1);
            assertTrue(card.method_31481());
        }
    }

    @Test
    void aReloadedFrostCardKeepsItsFuse() {
        try (Game game = Game.start(dir)) {
            class_1642 zombie = game.spawn(class_1299.ZOMBIE, 3, 64, 0.5);
            CardsTest.throwDown(game, "frost_card");
            game.tick(20);
            reload(game, class_1665.class);
            // 20 ticks before the reload and 19 after leave the zombie's method_6032 at 20, and it
            // drops to 13 on tick 40 counted from the throw.
            game.tick(19);
            assertEquals(20, zombie.method_6032());
            game.tick(1);
            assertEquals(13, zombie.method_6032());
        }
    }

    @Test
    void aReloadedIllusionCloudGoesOnBlindingForTheRestOfItsTime() {
        try (Game game = Game.start(dir)) {
            CardsTest.throwDown(game, "illusion_card");
            game.tick(30);
            class_1665 cloud = reload(game, class_1665.class);
            // The zombie is spawned after the reload, so only the copy can give it the field_5919
            // effect.
            class_1642 zombie = game.spawn(class_1299.ZOMBIE, 3, 64, 0.5);
            game.tick(29);
            assertTrue(zombie.method_6059(class_1294.field_5919));
            assertFalse(cloud.method_31481());
            game.tick(1);
            assertTrue(cloud.method_31481());
        }
    }

    @Test
    void aReloadedFlyingCalledBladeFliesOnAndBurstsOnTime() {
        try (Game game = Game.start(dir)) {
            // Uses the same look as the open-air blade test in WeaponsTest, so its 200-tick burst
            // applies: 100 ticks before the reload plus 100 after.
            game.look(0, -90);
            CalledBladeEntity blade = WeaponsTest.launchBlade(game);
            game.tick(100);
            CalledBladeEntity copy = reload(game, CalledBladeEntity.class);
            // The scale must survive the save exactly, since no tolerance is given.
            assertEquals(blade.getBladeScale(), copy.getBladeScale());
            game.tick(99);
            assertFalse(copy.method_31481());
            game.tick(1);
            assertTrue(copy.method_31481());
        }
    }
}
