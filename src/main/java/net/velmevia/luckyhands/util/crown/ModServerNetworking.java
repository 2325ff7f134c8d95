package net.velmevia.luckyhands.util.crown;

import net.velmevia.luckyhands.custom.item.TheTrickstersBladeItem;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

/**
 * Server-side packet receivers.
 * Handlers delegate to {@link TheTrickstersBladeItem} static methods.
 */
public class ModServerNetworking {

    /**
     * The summon runs as a server task for the sending player taken from the context; the empty
     * payload names no target.
     */
    public static void init() {
        // Called-blade summon
        ServerPlayNetworking.registerGlobalReceiver(ModPackets.SummonCalledBladePayload.ID,
            (payload, context) -> context.server().execute(() ->
                TheTrickstersBladeItem.trySummonCalledBlade(context.player())));
    }
}
