/*
 * Checks the crown's abilities on the server by sending the same payloads the client sends,
 * through ClientPlayNetworking, into a running Game. In most tests the player wears the crown in
 * slot 3. After each request the test ticks, then reads effects, health values, positions and
 * velocities. Each test starts a fresh Game in its own temp folder and closes it. Several tests
 * wait out a 300-tick cooldown between requests of one kind, and the strength and drain modes
 * refuse to run together.
 */
package net.velmevia.luckyhands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_8710;
import net.velmevia.luckyhands.custom.entity.called_blade.CalledBladeEntity;
import net.velmevia.luckyhands.util.crown.ModPackets;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 13 (summon request) and 15-20: the crown's abilities requested as the client sends them, and the HUD. */
class CrownTest {
    /**
     * JUnit makes a new folder for each test, so no world is shared between tests.
     */
    @TempDir
    Path dir;

    private static void wearCrown(class_3222 player) {
        player.method_31548().field_7548.set(3, new class_1799(Game.item("smp_crown")));
    }

    /**
     * Sends from the client side, as the key presses do, so the server handles the request as it
     * would from a real player.
     */
    private static void send(class_8710 payload) {
        ClientPlayNetworking.send(payload);
    }

    @Test
    void strengthGivesStrengthForcedCritsAndHasteOnTheThirdHit() {
        try (Game game = Game.start(dir)) {
            wearCrown(game.player);
            // Two blocks ahead along +z of the player at (0.5, 64, 0.5).
            class_1642 zombie = game.spawn(class_1299.ZOMBIE, 0.5, 64, 2.5);
            game.tick(1);
            // One hit lands before the mode, so the expected damage mixes a plain hit and a
            // strengthened one.
            game.player.field_13987.attack(zombie);
            send(new ModPackets.ToggleStrengthPayload());
            game.tick(1);
            assertTrue(game.player.method_6059(class_1294.field_5910));
            game.player.field_13987.attack(zombie);
            // Expects 17.5: 20, less 1 for the plain hit, less 1.5 for the hit under the mode.
            assertEquals(20 - 1 - 1.5f, zombie.method_6032());
            // Only one hit has landed under the mode, so field_5917 is not given yet.
            assertFalse(game.player.method_6059(class_1294.field_5917));
            game.player.field_13987.attack(zombie);
            game.player.field_13987.attack(zombie);
            // The third hit under the mode gives field_5917 with amplifier 1.
            assertEquals(1, game.player.method_6112(class_1294.field_5917).method_5578());
        }
    }

    @Test
    void drainTakesFourMaxHealthFromAPlayerInsideUntilTheyLeaveOrTheModeEnds() {
        try (Game game = Game.start(dir)) {
            wearCrown(game.player);
            // The victim joins two blocks away along x, inside the drain's reach.
            class_3222 victim = game.join("Victim", 2.5, 0.5);
            send(new ModPackets.ToggleDrainPayload());
            game.tick(1);
            // Worked example: four are taken from the victim's 20 and given to the wearer's 20,
            // giving 16 and 24.
            assertEquals(16, victim.method_6063());
            assertEquals(24, game.player.method_6063());
            // Moved ten blocks out; after six ticks both are back at 20, so leaving the area
            // undoes the drain.
            victim.method_5808(10.5, 64, 0.5, 0, 0);
            game.tick(6);
            assertEquals(20, victim.method_6032());
            assertEquals(20, game.player.method_6063());
            victim.method_5808(2.5, 64, 0.5, 0, 0);
            game.tick(6);
            assertEquals(16, victim.method_6063());
            // Toggling again ends the mode, and the values are read with no tick in between, so
            // the restore happens while the request is handled.
            send(new ModPackets.ToggleDrainPayload());
            assertEquals(20, victim.method_6032());
            assertEquals(20, game.player.method_6063());
        }
    }

    @Test
    void stunBeamStopsTheFirstTargetsMomentumAndSlowsItButNotThroughAWall() {
        try (Game game = Game.start(dir)) {
            wearCrown(game.player);
            class_1642 zombie = game.spawn(class_1299.ZOMBIE, 0.5, 64, 6.5);
            // Stone at z 3, between the player at z 0.5 and the zombie at z 6.5, so the first shot
            // must not reach it.
            class_2338 wall = new class_2338(0, 65, 3);
            game.world.method_8652(wall, class_2246.STONE.method_9564(), 3);
            send(new ModPackets.FireStunShotPayload());
            game.tick(10);
            assertFalse(zombie.method_6059(class_1294.field_5909));
            // 10 plus 290 ticks make the 300-tick cooldown, so the second shot is allowed once the
            // wall is gone.
            game.tick(290);
            game.world.method_8652(wall, class_2246.AIR.method_9564(), 3);
            send(new ModPackets.FireStunShotPayload());
            game.tick(10);
            assertEquals(6, zombie.method_6112(class_1294.field_5909).method_5578());
            assertEquals(6, zombie.method_6112(class_1294.field_5901).method_5578());
            // While stunned, momentum added through method_5762 is dropped, and a velocity set
            // directly does not move the zombie over a tick either.
            zombie.method_5762(0, 0, 1);
            assertEquals(0, zombie.method_18798().field_1350);
            zombie.method_18800(0, 0, 1);
            game.tick(1);
            assertEquals(6.5, zombie.method_23321());
            // After 100 more ticks the stun has run out, and added momentum stays again.
            game.tick(100);
            zombie.method_5762(0, 0, 1);
            assertEquals(1, zombie.method_18798().field_1350);
        }
    }

    @Test
    void dashPushesTheWearer175AlongTheLook() {
        try (Game game = Game.start(dir)) {
            wearCrown(game.player);
            send(new ModPackets.DashPayload());
            game.tick(1);
            // Expects 2.25 on z and x unchanged, since the player looks straight along +z.
            assertEquals(0.5 + 1.75, game.player.method_23321(), 1e-9);
            assertEquals(0.5, game.player.method_23317(), 1e-9);
        }
    }

    @Test
    void summonRequestSpawnsOneOrbitingBladeThenNoneDuringTheCooldown() {
        try (Game game = Game.start(dir)) {
            // No crown is worn in this test, so the summon needs only the held blade.
            game.hold(Game.item("the_tricksters_blade"), 1);
            send(new ModPackets.SummonCalledBladePayload());
            List<CalledBladeEntity> blades = blades(game);
            assertEquals(1, blades.size());
            assertTrue(blades.get(0).isOrbiting());
            // Discards the blade so that the next count can only find a new one.
            blades.get(0).method_31472();
            send(new ModPackets.SummonCalledBladePayload());
            assertEquals(0, blades(game).size());
        }
    }

    private static List<CalledBladeEntity> blades(Game game) {
        // Searches 50 blocks around the origin from y 0 to 128, leaving out any entity whose
        // method_31481 is true, so the discarded blade is not counted.
        return game.world.method_8390(CalledBladeEntity.class, new class_238(-50, 0, -50, 50, 128, 50), e -> !e.method_31481());
    }

    @Test
    void requestsAreRefusedWithoutTheCrownDuringTheCooldownAndForTheOtherMode() {
        try (Game game = Game.start(dir)) {
            // Without the crown the dash leaves the z velocity at 0.
            send(new ModPackets.DashPayload());
            assertEquals(0, game.player.method_18798().field_1350);
            wearCrown(game.player);
            send(new ModPackets.ToggleDrainPayload());
            // Strength is asked for while drain runs; it is refused, and the refusal plays
            // minecraft:field_15015.
            send(new ModPackets.ToggleStrengthPayload());
            game.tick(1);
            assertFalse(game.player.method_6059(class_1294.field_5910));
            assertTrue(game.world.playedSounds.contains("minecraft:field_15015"));
            // The second drain toggle ends drain, but strength is still refused in the cooldown
            // that follows.
            send(new ModPackets.ToggleDrainPayload());
            send(new ModPackets.ToggleStrengthPayload());
            game.tick(1);
            assertFalse(game.player.method_6059(class_1294.field_5910));
            // 1 plus 299 ticks make 300 since that refusal, after which strength is granted.
            game.tick(299);
            send(new ModPackets.ToggleStrengthPayload());
            game.tick(1);
            assertTrue(game.player.method_6059(class_1294.field_5910));
        }
    }

    @Test
    void drainNeverLeavesAVictimUnderTwoMaxHealthAndIsUndoneWhenTheCrownComesOffOrTheOwnerDisconnects() {
        try (Game game = Game.start(dir)) {
            wearCrown(game.player);
            class_3222 victim = game.join("Victim", 2.5, 0.5);
            class_3222 weak = game.join("Weak", -1.5, 0.5);
            // Base value 5, so taking four would leave 1.
            weak.method_5996(class_5134.field_23716).method_6192(5);
            send(new ModPackets.ToggleDrainPayload());
            game.tick(1);
            // 1 would be under the floor of 2, so the weak player keeps 5 while the victim still
            // loses four.
            assertEquals(5, weak.method_6063());
            assertEquals(16, victim.method_6063());
            // Emptying the crown slot ends the drain within one tick.
            game.player.method_31548().field_7548.set(3, class_1799.field_8037);
            game.tick(1);
            assertEquals(20, victim.method_6063());
            wearCrown(game.player);
            send(new ModPackets.ToggleDrainPayload());
            game.tick(1);
            // Disconnecting the owner with method_14611 also restores the victim.
            game.server.method_3760().method_14611(game.player);
            assertEquals(20, victim.method_6063());
        }
    }
}
