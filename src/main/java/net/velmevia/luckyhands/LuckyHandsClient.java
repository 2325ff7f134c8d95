/*
 * Sets up what the client needs to show and control the mod's content. Entity renderers and model
 * layers are registered per entity type, particle types get their factories, and the crown HUD is
 * started. Five keys are bound, each paired in KEY_REQUESTS with a payload built once at startup.
 * A client tick handler walks that map and sends the paired payload to the server for each queued
 * press, so the abilities themselves are carried out by the server's receivers.
 */
package net.velmevia.luckyhands;

import java.util.LinkedHashMap;
import java.util.Map;

import net.velmevia.luckyhands.custom.entity.basic_card.CardProjectileModel;
import net.velmevia.luckyhands.custom.entity.basic_card.CardProjectileRenderer;
import net.velmevia.luckyhands.custom.entity.called_blade.CalledBladeEntityRenderer;
import net.velmevia.luckyhands.custom.entity.called_blade.CalledBladeModel;
import net.velmevia.luckyhands.custom.entity.frost_card.FrostCardProjectileModel;
import net.velmevia.luckyhands.custom.entity.frost_card.FrostCardProjectileRenderer;
import net.velmevia.luckyhands.custom.entity.lauras_love.LaurasLoveProjectileRenderer;
import net.velmevia.luckyhands.custom.entity.purge_card.PurgeCardProjectileModel;
import net.velmevia.luckyhands.custom.entity.purge_card.PurgeCardProjectileRenderer;
import net.velmevia.luckyhands.custom.entity.pyro_card.PyroCardProjectileModel;
import net.velmevia.luckyhands.custom.entity.pyro_card.PyroCardProjectileRenderer;
import net.velmevia.luckyhands.custom.particle.StaticOrientedParticle;
import net.velmevia.luckyhands.custom.particle.StaticParticle;
import net.velmevia.luckyhands.init.ModEntities;
import net.velmevia.luckyhands.init.ModParticles;
import net.velmevia.luckyhands.util.crown.CrownHudClient;
import net.velmevia.luckyhands.util.crown.ModPackets;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_8710;

/**
 * The client entrypoint: renderers, model layers, particle factories, the crown HUD and the ability keys.
 */
@Environment(EnvType.CLIENT)
public class LuckyHandsClient implements ClientModInitializer {
    /** Each key sends its request to the server once per press. */
    private static final Map<class_304, class_8710> KEY_REQUESTS = new LinkedHashMap<>();

    @Override
    public void onInitializeClient() {
        // Five card entity types share the generic card renderer, which draws each one from what
        // the entity exposes through CardProjectileRenderable. The frost, purge and pyro cards,
        // the love projectile and the called blade each get their own renderer.
        EntityRendererRegistry.register(ModEntities.CARD_PROJECTILE, CardProjectileRenderer::new);
        EntityRendererRegistry.register(ModEntities.BUTCHER_CARD_PROJECTILE, CardProjectileRenderer::new);
        EntityRendererRegistry.register(ModEntities.ENDER_CARD_PROJECTILE, CardProjectileRenderer::new);
        EntityRendererRegistry.register(ModEntities.ILLUSION_CARD_PROJECTILE, CardProjectileRenderer::new);
        EntityRendererRegistry.register(ModEntities.REVERSE_CARD_PROJECTILE, CardProjectileRenderer::new);
        EntityRendererRegistry.register(ModEntities.FROST_CARD_PROJECTILE, FrostCardProjectileRenderer::new);
        EntityRendererRegistry.register(ModEntities.PURGE_CARD_PROJECTILE, PurgeCardProjectileRenderer::new);
        EntityRendererRegistry.register(ModEntities.PYRO_CARD_PROJECTILE, PyroCardProjectileRenderer::new);
        EntityRendererRegistry.register(ModEntities.LAURAS_LOVE_PROJECTILE, LaurasLoveProjectileRenderer::new);
        EntityRendererRegistry.register(ModEntities.CALLED_BLADE, CalledBladeEntityRenderer::new);

        // Each layer id is paired with the method that builds its textured model data. The ids are
        // taken from the model classes themselves, so a renderer and this registration name the
        // same layer.
        EntityModelLayerRegistry.registerModelLayer(CardProjectileModel.CARD_PROJECTILE, CardProjectileModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(FrostCardProjectileModel.FROST_CARD_PROJECTILE, FrostCardProjectileModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(PurgeCardProjectileModel.PURGE_CARD_PROJECTILE, PurgeCardProjectileModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(PyroCardProjectileModel.PYRO_CARD_PROJECTILE, PyroCardProjectileModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(CalledBladeModel.LAYER, CalledBladeModel::getTexturedModelData);

        // Five plain particle types share StaticParticle's factory and differ only by the texture
        // their definitions name. The oriented type uses a factory of its own that works with its
        // effect type.
        ParticleFactoryRegistry particles = ParticleFactoryRegistry.getInstance();
        particles.register(ModParticles.SHIMMER_PARTICLE, StaticParticle.Factory::new);
        particles.register(ModParticles.ROSE_PARTICLE, StaticParticle.Factory::new);
        particles.register(ModParticles.GOLD_PARTICLE, StaticParticle.Factory::new);
        particles.register(ModParticles.BLACK_PARTICLE, StaticParticle.Factory::new);
        particles.register(ModParticles.LAURAS_PARTICLE, StaticParticle.Factory::new);
        particles.register(ModParticles.STATIC_ORIENTED_PARTICLE, StaticOrientedParticle.Factory::new);

        CrownHudClient.init();

        // Key codes are GLFW's: Z, X, C, V and B.
        bindKey("toggle_strength", 90, new ModPackets.ToggleStrengthPayload());
        bindKey("toggle_drain", 88, new ModPackets.ToggleDrainPayload());
        bindKey("fire_stun_shot", 67, new ModPackets.FireStunShotPayload());
        bindKey("crown_dash", 86, new ModPackets.DashPayload());
        bindKey("summon_called_blade", 66, new ModPackets.SummonCalledBladePayload());
        // At each end of client tick, every bound key is visited in the order of the bindKey
        // calls, since the map is a LinkedHashMap. The inner loop keeps asking until no press is
        // left. So three presses that land between two ticks send three requests, not one. The
        // same payload object is sent every time.
        ClientTickEvents.END_CLIENT_TICK.register(client -> KEY_REQUESTS.forEach((key, request) -> {
            while (key.method_1436()) {
                ClientPlayNetworking.send(request);
            }
        }));
    }

    /**
     * Registers the binding under the translation key key.luckyhands.<name>, with the given key
     * code as its default and the mod's own controls category. It then records which payload a
     * press of it sends.
     */
    private static void bindKey(String name, int keyCode, class_8710 request) {
        class_304 key = KeyBindingHelper.registerKeyBinding(
                new class_304("key.luckyhands." + name, class_3675.class_307.field_1668, keyCode, "key.category.luckyhands"));
        KEY_REQUESTS.put(key, request);
    }
}
