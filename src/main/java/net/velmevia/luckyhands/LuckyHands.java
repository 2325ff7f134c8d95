/*
 * Runs once at mod startup and sets up the server side of the mod in a fixed order. Content
 * registries come first, then network payloads and their server receivers, then the crown
 * abilities and the three ritual handlers. Last comes a per-world tick hook for purge restores.
 */
package net.velmevia.luckyhands;

import net.velmevia.luckyhands.custom.entity.purge_card.PurgeRestoreManager;
import net.velmevia.luckyhands.init.ModArmorMaterials;
import net.velmevia.luckyhands.init.ModEntities;
import net.velmevia.luckyhands.init.ModItems;
import net.velmevia.luckyhands.init.ModParticles;
import net.velmevia.luckyhands.init.ModSounds;
import net.velmevia.luckyhands.util.LaurasLoveRitual;
import net.velmevia.luckyhands.util.TrickstersBladeRitual;
import net.velmevia.luckyhands.util.crown.CrownAbilities;
import net.velmevia.luckyhands.util.crown.CrownRitual;
import net.velmevia.luckyhands.util.crown.ModPackets;
import net.velmevia.luckyhands.util.crown.ModServerNetworking;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

/**
 * The main entrypoint: registers the mod's content, payloads and server handlers.
 */
public class LuckyHands implements ModInitializer {
    @Override
    public void onInitialize() {
        ModArmorMaterials.init();
        ModItems.init();
        ModEntities.init();
        ModSounds.init();
        ModParticles.init();

        // Payload types first: the receivers below need them.
        ModPackets.register();
        ModServerNetworking.init();
        CrownAbilities.init();

        CrownRitual.init();
        LaurasLoveRitual.init();
        TrickstersBladeRitual.init();
        // Runs after each world finishes its tick, so pending purge restores are checked once per
        // tick for every loaded world.
        ServerTickEvents.END_WORLD_TICK.register(PurgeRestoreManager::serverTick);
    }
}
