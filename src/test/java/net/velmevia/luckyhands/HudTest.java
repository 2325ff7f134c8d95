/*
 * Checks the crown's HUD bar by rendering the client's HUD and keying its textured quads by part
 * name: empty, full or glow. The tests read the full part's width and the glow's alpha. The bar's
 * state comes from key presses that start server timers, or from CrownHudSyncPayload messages sent
 * straight to the player. Every game is set up through crowned, which ticks once before the crown
 * goes on.
 */
package net.velmevia.luckyhands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.velmevia.luckyhands.util.crown.ModPackets.CrownHudSyncPayload;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 20: the crown HUD bar from the server's timers, and its glow and clamp rules. */
class HudTest {
    @TempDir
    Path dir;

    /** The bar's quads by part: empty, full or glow. */
    private static Map<String, class_332.TexturedQuad> bar(Game game) {
        // Strips the texture path down to the part name, e.g. textures/gui/crown_bar_full.png
        // becomes full. Collectors.toMap throws if one part is drawn twice in a frame.
        return game.client.renderHud().texturedQuads().stream().collect(Collectors.toMap(
                quad -> quad.texture().method_12832().replace("textures/gui/crown_bar_", "").replace(".png", ""), quad -> quad));
    }

    /** A game whose player wears the crown, after one client tick without it to clear the HUD's state. */
    private static Game crowned(Path dir) {
        Game game = Game.start(dir);
        game.tick(1);
        wear(game, true);
        return game;
    }

    private static void wear(Game game, boolean crown) {
        game.player.method_31548().field_7548.set(3, crown ? new class_1799(Game.item("smp_crown")) : class_1799.field_8037);
    }

    private static void press(int key) {
        class_304.method_1420(class_3675.class_307.field_1668.method_1447(key));
    }

    @Test
    void theBarFillsDuringTheCooldownIsFullAndGlowingWhenReadyAndHiddenWithoutTheCrown() {
        try (Game game = crowned(dir)) {
            // Key 86 is the key ClientTest checks by the forward move; here it starts the 300-tick
            // cooldown.
            press(86);
            game.tick(155);
            // 155 ticks are about halfway through 300, so the full part is 16 of the 32 width
            // reached when ready.
            assertEquals(16, bar(game).get("full").width(), "half full about halfway through the 300-tick cooldown");
            // 150 more ticks make 305, past the cooldown, so the bar is full and the glow is at
            // alpha 1.
            game.tick(150);
            Map<String, class_332.TexturedQuad> ready = bar(game);
            assertEquals(32, ready.get("full").width());
            assertEquals(1F, ready.get("glow").shaderColor()[3]);
            wear(game, false);
            game.tick(1);
            assertTrue(bar(game).isEmpty());
        }
    }

    @Test
    void theBarDrainsDuringAMode() {
        try (Game game = crowned(dir)) {
            // Key 90 starts the mode that ClientTest checks through field_5910. After 96 ticks,
            // 104 of its 200 are left, so the full part is at about half the width.
            press(90);
            game.tick(96);
            assertEquals(16, bar(game).get("full").width(), "about half of the 200 strength ticks left");
        }
    }

    @Test
    void theGlowPulsesAfter20ReadyTicksAndTakingTheCrownOffForgetsTheSync() {
        try (Game game = crowned(dir)) {
            // Zero left out of 300, so the bar is ready from this sync on.
            ServerPlayNetworking.send(game.player, new CrownHudSyncPayload(0, 300, (byte) 0, 0, 0));
            game.tick(20);
            assertEquals(1F, bar(game).get("glow").shaderColor()[3]);
            game.tick(1);
            // On the 21st ready tick the glow starts to pulse; the expected alpha works out to
            // about 0.609.
            assertEquals(0.15F + 0.85F * (0.5F + 0.5F * (float) Math.sin(0.08)), bar(game).get("glow").shaderColor()[3], 1e-4);
            assertEquals(1F, RenderSystem.getShaderColor()[3], "the glow's alpha is reset after drawing");
            // A tick without the crown drops the synced values, so once the crown is back only the
            // empty part is drawn until a new sync.
            wear(game, false);
            game.tick(1);
            wear(game, true);
            game.tick(1);
            assertEquals(Set.of("empty"), bar(game).keySet(), "empty until the next sync");
        }
    }

    @Test
    void aCooldownTotalBelow1CountsAs1() {
        try (Game game = crowned(dir)) {
            // With 10 left, both a zero and a negative total still draw only the empty part, as a
            // total of 1 would.
            for (int total : new int[] {0, -300}) {
                ServerPlayNetworking.send(game.player, new CrownHudSyncPayload(10, total, (byte) 0, 0, 0));
                game.tick(1);
                assertEquals(Set.of("empty"), bar(game).keySet(), "total " + total);
            }
        }
    }
}
