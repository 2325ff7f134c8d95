/*
 * Renders mod entities through game.client.renderEntity and checks the texture and vertex
 * positions that RecordingVertexConsumers captured. The helpers turn recorded vertices into
 * Vector3f points: size measures a render's widest extent, and texture reads the recorder's first
 * layer. Each test starts a Game in the JUnit temp directory and closes it through
 * try-with-resources. Spin, shrink, fade and scale are measured by comparing renders taken at
 * different partial ticks or after different numbers of game ticks.
 */
package net.velmevia.luckyhands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.RecordingVertexConsumers;
import net.minecraft.RecordingVertexConsumers.Vertex;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.velmevia.luckyhands.custom.entity.basic_card.CardProjectileEntity;
import net.velmevia.luckyhands.custom.entity.called_blade.CalledBladeEntity;
import net.velmevia.luckyhands.custom.item.TheTrickstersBladeItem;
import net.velmevia.luckyhands.init.ModEntities;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 25: every mod entity drawn through its registered renderer. */
class RenderingTest {
    @TempDir
    Path dir;

    /**
     * Returns the first entity of the given type that method_8390 finds in the player's
     * method_5829 box grown by 64 through method_1014. If nothing is found, get(0) fails, so
     * callers use it only right after spawning or summoning that entity near the player.
     */
    private static <T extends class_1297> T find(Game game, Class<T> type) {
        return game.world.method_8390(type, game.player.method_5829().method_1014(64), entity -> true).get(0);
    }

    private static Vector3f at(Vertex vertex) {
        return new Vector3f(vertex.x, vertex.y, vertex.z);
    }

    /**
     * Gives the largest distance between any two vertices, checking all n×n pairs, so the result
     * does not depend on how the render is rotated. An empty list gives 0, and the four corners of
     * a unit square give √2 ≈ 1.414.
     */
    private static float size(List<Vertex> vertices) {
        float size = 0;
        for (Vertex a : vertices) for (Vertex b : vertices) size = Math.max(size, at(a).distance(at(b)));
        return size;
    }

    /**
     * Reads the texture of the first layer the recorder's iterator returns. next() throws when
     * nothing at all was drawn.
     */
    private static class_2960 texture(RecordingVertexConsumers drawn) {
        return drawn.layers().iterator().next().texture();
    }

    @Test
    void everyCardTypeIsDrawnWithItsOwnTexture() {
        try (Game game = Game.start(dir)) {
            for (String card : List.of("card", "butcher_card", "ender_card", "frost_card", "illusion_card", "purge_card", "pyro_card", "reverse_card")) {
                // The registry id is luckyhands:<card>_projectile, and the expected texture path
                // is built from the same name, so each of the eight types must draw its own
                // texture.
                class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_60655("luckyhands", card + "_projectile"));
                RecordingVertexConsumers drawn = game.client.renderEntity(game.spawn(type, 0.5, 66, 6.5), 0);
                assertEquals(class_2960.method_60655("luckyhands", "textures/entity/" + card + "_projectile.png"), texture(drawn));
                // This is only a lower bound on the vertex count, so a render that draws almost
                // nothing fails, and the assertion message names the card.
                assertTrue(drawn.vertices().size() >= 24, card);
            }
        }
    }

    @Test
    void aThrownCardSpinsInFlightThenShrinksAndFadesOnTheGround() {
        try (Game game = Game.start(dir)) {
            game.hold(Game.item("card"), 1);
            game.use();
            CardProjectileEntity card = find(game, CardProjectileEntity.class);
            assertTrue(game.client.renderEntity(card, 0).vertices().isEmpty(), "a fresh card at the camera is hidden");
            game.tick(2);
            List<Vertex> flying = game.client.renderEntity(card, 0).vertices();
            // Both renders use partial tick 0 with no game tick between them, so the vertices can
            // only differ because the spin advances per frame.
            assertNotEquals(at(flying.get(0)), at(game.client.renderEntity(card, 0).vertices().get(0)), "spins each frame");
            // Ticks until isGrounded, for at most 100 ticks, and then 49 more, so the grounded
            // render is measured at a fixed point after landing.
            for (int i = 0; i < 100 && !card.isGrounded(); i++) game.tick(1);
            game.tick(49);
            List<Vertex> grounded = game.client.renderEntity(card, 0).vertices();
            // A ratio of the two sizes cancels out orientation: the grounded extent must be 0.65
            // of the flying one, within 0.001.
            assertEquals(0.65F, size(grounded) / size(flying), 1e-3);
            assertEquals(0.55F, grounded.get(0).alpha, 0.005);
            assertEquals(at(grounded.get(0)), at(game.client.renderEntity(card, 0).vertices().get(0)), "no spin on the ground");
        }
    }

    @Test
    void laurasLoveDrawsItsStackSpinning35DegreesATick() {
        try (Game game = Game.start(dir)) {
            class_1297 lauras = game.spawn(ModEntities.LAURAS_LOVE_PROJECTILE, 0.5, 66, 6.5);
            RecordingVertexConsumers now = game.client.renderEntity(lauras, 0);
            List<Vertex> later = game.client.renderEntity(lauras, 1).vertices();
            assertEquals(class_2960.method_60655("luckyhands", "textures/item/lauras_love.png"), texture(now));
            // Takes the edge from vertex 0 to vertex 1 in each render. Vector3f.angle gives the
            // unsigned angle between the two edges in radians, so going from partial tick 0 to 1
            // must turn that edge by 35 degrees.
            Vector3f edge = at(now.vertices().get(1)).sub(at(now.vertices().get(0)));
            assertEquals(35.0, Math.toDegrees(edge.angle(at(later.get(1)).sub(at(later.get(0))))), 1e-3);
        }
    }

    @Test
    void theCalledBladeDrawsItsStackAtItsScale() {
        try (Game game = Game.start(dir)) {
            game.hold(Game.item("the_tricksters_blade"), 1);
            TheTrickstersBladeItem.trySummonCalledBlade(game.player);
            CalledBladeEntity blade = find(game, CalledBladeEntity.class);
            // Attacking the summoned blade and then ticking 10 times lets it grow past a scale of
            // 1.5 before it is drawn.
            game.player.field_13987.attack(blade);
            game.tick(10);
            RecordingVertexConsumers drawn = game.client.renderEntity(blade, 0);
            assertEquals(class_2960.method_60655("luckyhands", "textures/item/called_blade_render.png"), texture(drawn));
            assertTrue(blade.getBladeScale() > 1.5F);
            // The first edge's length must equal getBladeScale within 1e-4, so the drawn size
            // follows the scale one to one: a scale of 1.6 gives an edge of 1.6.
            assertEquals(blade.getBladeScale(), at(drawn.vertices().get(1)).distance(at(drawn.vertices().get(0))), 1e-4);
        }
    }
}
