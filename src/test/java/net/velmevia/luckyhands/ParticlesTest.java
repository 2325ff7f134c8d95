/*
 * Checks the mod's particles on the client of a running Game. The five plain particles must come
 * from their factories with their own textures, and a shimmer sent by the server must live one
 * tick at its exact position. The oriented effect must survive both its network codec and its data
 * codec. An oriented particle is drawn into a recording buffer and its vertices' colour, light and
 * extents are measured. Each test that needs a world starts its own Game in a temp folder.
 */
package net.velmevia.luckyhands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.Codec;
import io.netty.buffer.Unpooled;
import java.nio.file.Path;
import java.util.List;
import java.util.function.ToDoubleFunction;

import net.minecraft.RecordingVertexConsumers;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2509;
import net.minecraft.class_2960;
import net.minecraft.class_4003;
import net.minecraft.class_4184;
import net.minecraft.class_5455;
import net.minecraft.class_702;
import net.minecraft.class_703;
import net.minecraft.class_7923;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.velmevia.luckyhands.custom.particle.StaticOrientedParticle;
import net.velmevia.luckyhands.custom.particle.StaticOrientedParticleEffect;
import net.velmevia.luckyhands.custom.particle.StaticParticle;
import net.velmevia.luckyhands.init.ModParticles;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 26: the mod's particles made by their factories, and the oriented particle's codecs and drawing. */
class ParticlesTest {
    @TempDir
    Path dir;

    private static class_2960 id(String path) {
        return class_2960.method_60655("luckyhands", path);
    }

    /**
     * Span of the vertices along one axis, computed as max minus min. The list must not be empty,
     * or getAsDouble throws; the vertex count is asserted first.
     */
    private static double extent(List<RecordingVertexConsumers.Vertex> vertices, ToDoubleFunction<RecordingVertexConsumers.Vertex> axis) {
        return vertices.stream().mapToDouble(axis).max().getAsDouble() - vertices.stream().mapToDouble(axis).min().getAsDouble();
    }

    @Test
    void everyParticleIsMadeByItsFactoryWithItsTextureAndTheShimmerFromTheServerStaysOneTick() {
        try (Game game = Game.start(dir)) {
            class_702 particles = game.client.field_1713;
            for (String name : List.of("shimmer_particle", "rose_particle", "gold_particle", "black_particle", "lauras_particle")) {
                // Each particle is made at (0.5, 65, 3.5) with no velocity through the client's
                // particle manager, using the registered type cast to class_2400.
                class_703 particle = particles.method_3056((class_2400) class_7923.field_41180.method_10223(id(name)), 0.5, 65, 3.5, 0, 0, 0);
                assertTrue(particle instanceof StaticParticle, name);
                assertEquals(id("textures/particle/" + name + ".png"), ((class_4003) particle).texture());
            }
            // The five particles made above are expected to be gone after these ticks, so the
            // first entry afterwards is taken as the shimmer.
            game.tick(2);
            // Count 1 with zero spread, so the shimmer sits exactly at the given position.
            game.world.method_14199(ModParticles.SHIMMER_PARTICLE, 0.5, 65, 3.5, 1, 0, 0, 0, 1.0);
            class_703 shimmer = particles.particles().get(0);
            game.tick(1);
            // After one tick it is still the only particle and unmoved; one tick later the list is
            // empty.
            assertTrue(particles.particles().equals(List.of(shimmer)) && shimmer.position().equals(new class_243(0.5, 65, 3.5)));
            game.tick(1);
            assertTrue(particles.particles().isEmpty());
        }
    }

    @Test
    void theOrientedEffectSurvivesItsCodecsAndALifetimeOf0IsRaisedTo1() {
        // The one int value, 0, is the lifetime the test expects raised to 1. The other values all
        // differ, so a swapped field in a codec would break the equality.
        StaticOrientedParticleEffect effect = new StaticOrientedParticleEffect(0.1F, 0.2F, 0.3F, 0.4F, 0, 0.5F, 0.6F, 0.7F, 0.8F,
                0.9F, 1.1F, 10F, -20F, 30F, true);
        // Network buffer with the BUILTIN registry access that the packet codec reads from.
        class_9129 buf = new class_9129(Unpooled.buffer(), class_5455.BUILTIN);
        class_9139<? super class_9129, StaticOrientedParticleEffect> packetCodec = ModParticles.STATIC_ORIENTED_PARTICLE.method_56179();
        packetCodec.encode(buf, effect);
        assertEquals(effect, packetCodec.decode(buf));
        Codec<StaticOrientedParticleEffect> codec = ModParticles.STATIC_ORIENTED_PARTICLE.method_29138().codec();
        // Round trip through the data codec using class_2509.field_11560 for both encoding and
        // parsing.
        StaticOrientedParticleEffect decoded = codec.parse(class_2509.field_11560, codec.encodeStart(class_2509.field_11560, effect).getOrThrow()).getOrThrow();
        assertEquals(effect, decoded);
        // A first colour value of 1.5 makes encoding give no result.
        assertTrue(codec.encodeStart(class_2509.field_11560, new StaticOrientedParticleEffect(1.5F, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                false)).result().isEmpty(), "a colour above 1 is refused");
        try (Game game = Game.start(dir)) {
            class_703 particle = game.client.field_1713.method_3056(decoded, 0.5, 65, 3.5, 0, 0, 0);
            assertTrue(particle instanceof StaticOrientedParticle && ((class_4003) particle).texture().equals(id("textures/particle/static_oriented_particle.png")));
            game.tick(1);
            // Still passing method_3086 after one tick and gone after the second, so the lifetime
            // of 0 acts as 1.
            assertTrue(particle.method_3086());
            game.tick(1);
            assertTrue(game.client.field_1713.particles().isEmpty());
        }
    }

    @Test
    void theOrientedParticleIsDrawnAtItsMiddleSizeHalfwayTurnedByItsAnglesFromBothSides() {
        try (Game game = Game.start(dir)) {
            StaticOrientedParticleEffect effect = new StaticOrientedParticleEffect(0.2F, 0.4F, 0.6F, 0.8F, 20, 0, 0, 2, 1, 0, 0, 0, 90, 0, true);
            class_703 particle = game.client.field_1713.method_3056(effect, 0.5, 65, 3.5, 0, 0, 0);
            // 10 ticks are half of the 20 given in the effect, the halfway point the test name
            // speaks of.
            game.tick(10);
            class_4184 camera = new class_4184();
            camera.focus(game.client.field_1724);
            RecordingVertexConsumers.Buffer drawn = new RecordingVertexConsumers.Buffer();
            // Drawn with a partial tick of 0, so the vertices reflect the particle exactly as of
            // the last tick.
            particle.method_3074(drawn, camera, 0);
            List<RecordingVertexConsumers.Vertex> vertices = drawn.vertices();
            // Eight vertices are two quads, one for each side.
            assertEquals(8, vertices.size());
            // Every x is near 0, so the yaw of 90 turns the quad into a plane of constant x. The
            // light 15728880 equals 0xF000F0, the value ClientTest passes when rendering items.
            assertTrue(vertices.stream().allMatch(v -> Math.abs(v.x) < 1e-5 && v.red == 0.2F && v.green == 0.4F && v.blue == 0.6F
                    && v.alpha == 0.8F && v.light == 15728880), "turned by the yaw of 90 and coloured by the effect");
            // Spans of 2 along z and 1 along y give the drawn width and height.
            assertEquals(2, extent(vertices, v -> v.z), 1e-5);
            assertEquals(1, extent(vertices, v -> v.y), 1e-5);
        }
    }
}
