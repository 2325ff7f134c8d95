/*
 * Follows the same pattern as LaurasLoveRitual, but with a different first item and result. It
 * looks for a grounded dropped PURGE_CARD with a grounded stack of the same vanilla second item
 * within range. On the first match, it consumes one of each, plays effects and a lightning strike,
 * broadcasts a message, spawns THE_TRICKSTERS_BLADE and sets its own saved flag. Its separate
 * state means each ritual can succeed once, independently of the other.
 */
package net.velmevia.luckyhands.util;

import java.util.List;

import net.velmevia.luckyhands.init.ModItems;
import net.velmevia.luckyhands.init.ModParticles;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public final class TrickstersBladeRitual {
    /**
     * The number of blocks the card's bounding box is grown on each side when searching for the
     * second item.
     */
    private static final double RANGE = 1.5;

    private TrickstersBladeRitual() {}

    public static void init() {
        ServerTickEvents.END_WORLD_TICK.register(TrickstersBladeRitual::tickWorld);
    }

    private static void tickWorld(class_3218 world) {
        // The flag lives in the overworld's data, so a success in any dimension ends the ritual
        // everywhere.
        TrickstersBladeWorldState state = TrickstersBladeWorldState.get(world.method_8503());
        if (state.isCrafted()) return;

        for (class_1297 e : world.method_27909()) {
            if (!(e instanceof class_1542 purgeEntity)) continue;

            // Only cards that have landed count.
            if (!purgeEntity.method_24828()) continue;

            class_1799 purgeStack = purgeEntity.method_6983();
            if (!purgeStack.method_31574(ModItems.PURGE_CARD)) continue;

            // The card itself can never match this predicate, because only the second vanilla item
            // passes.
            List<class_1542> swords = world.method_8390(
                    class_1542.class,
                    purgeEntity.method_5829().method_1014(RANGE),
                    ent -> ent.method_24828()
                            && ent.method_6983().method_31574(class_1802.field_22022)
            );

            if (swords.isEmpty()) continue;
            class_1542 swordEntity = swords.get(0);

            // Saved before consuming, because consumeOne may discard the card entity.
            double x = purgeEntity.method_23317();
            double y = purgeEntity.method_23318();
            double z = purgeEntity.method_23321();

            consumeOne(purgeEntity);
            consumeOne(swordEntity);

            ritualEffects(world, x, y, z);

            class_1799 result = new class_1799(ModItems.THE_TRICKSTERS_BLADE);
            class_1542 out = new class_1542(world, x, y + 0.15, z, result);
            out.method_6988();
            world.method_8649(out);

            // Marks the state dirty and saves it. The return limits crafting to one result per
            // tick, even if more pairs are present.
            state.setCrafted(true);
            return;
        }
    }

    private static void ritualEffects(class_3218 world, double x, double y, double z) {
        // The first two bursts have zero spread and speed, so they stay clustered at a point. The
        // gold and black bursts spread wider and drift.
        world.method_14199(ModParticles.SHIMMER_PARTICLE, x, y + 0.5, z, 15, 0.0, 0.0, 0.0, 0.0);
        world.method_14199(ModParticles.ROSE_PARTICLE, x, y + 1.2, z, 12, 0.0, 0.0, 0.0, 0.0);
        world.method_14199(ModParticles.GOLD_PARTICLE, x, y + 0.8, z, 35, 0.6, 0.35, 0.6, 0.02);
        world.method_14199(ModParticles.BLACK_PARTICLE, x, y + 0.7, z, 45, 0.65, 0.25, 0.65, 0.03);

        class_1538 lightning = class_1299.field_6112.method_5883(world);
        // Creation can return null, in which case the strike is skipped and the craft still
        // completes.
        if (lightning != null) {
            lightning.method_24203(x, y, z);
            lightning.method_29498(true);
            world.method_8649(lightning);
        }

        // Sent to every online player as a chat message; false means it is not an overlay.
        world.method_8503().method_3760().method_43514(
                class_2561.method_43470("The Trickster's Blade has been forged!")
                        .method_27695(class_124.field_1064, class_124.field_1067),
                false
        );
    }

    /**
     * Removes exactly one item. The entity is discarded once its stack is empty; otherwise the
     * reduced stack is written back.
     */
    private static void consumeOne(class_1542 entity) {
        class_1799 stack = entity.method_6983();
        stack.method_7934(1);

        if (stack.method_7960()) entity.method_31472();
        else entity.method_6979(stack);
    }
}
