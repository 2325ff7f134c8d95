/*
 * Checks, without starting a Game, that start-up registered the mod's content and applied its
 * mixins. Each named item, entity type and other entry must be found under the luckyhands
 * namespace, and each entity type must have a renderer factory. The payload codecs are looked up
 * in both directions. Each mixin must have merged at least one method into its target class.
 */
package net.velmevia.luckyhands;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1088;
import net.minecraft.class_2960;
import net.minecraft.class_2378;
import net.minecraft.class_332;
import net.minecraft.class_7923;
import net.minecraft.class_918;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

/** Job 1: the loader ran both entrypoints and applied every mixin. */
class ModStartTest {
    /**
     * The 15 item ids expected in field_41178.
     */
    private static final List<String> ITEMS = List.of("card", "butcher_card", "ender_card", "frost_card", "illusion_card",
            "purge_card", "pyro_card", "reverse_card", "lauras_love", "harrows_call", "the_tricksters_blade",
            "called_blade_render", "smp_crown", "cookie_star", "cookienaf");
    /**
     * The 10 entity type ids, each of which must also have a renderer.
     */
    private static final List<String> ENTITIES = List.of("card_projectile", "butcher_card_projectile", "ender_card_projectile",
            "frost_card_projectile", "illusion_card_projectile", "purge_card_projectile", "pyro_card_projectile",
            "reverse_card_projectile", "lauras_love_projectile", "called_blade");

    /**
     * Looks the name up under the luckyhands namespace, fails the test with the name if nothing is
     * found, and returns the value for further checks.
     */
    private static <T> T registered(class_2378<T> registry, String name) {
        T value = registry.method_10223(class_2960.method_60655("luckyhands", name));
        assertNotNull(value, name + " is not registered");
        return value;
    }

    @Test
    void theEntrypointsRegisterTheModsContentAndTheMixinsAreApplied() {
        ITEMS.forEach(name -> registered(class_7923.field_41178, name));
        // The renderer check is keyed on the registered entity type, so it needs registered to
        // have found that type first.
        ENTITIES.forEach(name -> assertTrue(EntityRendererRegistry.factories().containsKey(registered(class_7923.field_41177, name)),
                name + " has no renderer"));
        List.of("card_throw", "ice_burst", "fire_burst").forEach(name -> registered(class_7923.field_41172, name));
        List.of("shimmer_particle", "rose_particle", "gold_particle", "black_particle", "lauras_particle",
                "static_oriented_particle").forEach(name -> registered(class_7923.field_41180, name));
        registered(class_7923.field_48976, "smp_material");
        List.of("toggle_strength", "toggle_drain", "fire_stun_shot", "summon_called_blade", "crown_dash")
                .forEach(name -> PayloadTypeRegistry.playC2S().codec(class_2960.method_60655("luckyhands", name)));
        PayloadTypeRegistry.playS2C().codec(class_2960.method_60655("luckyhands", "crown_hud_sync"));

        // Maps each mixin's simple class name to the class it is expected to change.
        Map<String, Class<?>> targets = Map.of("EntityNoMomentumMixin", class_1297.class, "ExampleMixin", MinecraftServer.class,
                "PlayerEntityForceCritMixin", class_1657.class, "ItemRendererMixin", class_918.class,
                "ModelLoaderMixin", class_1088.class, "TooltipColorMixin", class_332.class);
        // A mixin counts as applied when any declared method of the target carries MixinMerged
        // naming a class that ends in .mixin. plus that name.
        targets.forEach((mixin, target) -> assertTrue(Arrays.stream(target.getDeclaredMethods())
                .map(method -> method.getAnnotation(MixinMerged.class))
                .anyMatch(merged -> merged != null && merged.mixin().endsWith(".mixin." + mixin)), mixin + " is not applied"));
    }
}
