/*
 * At the end of every world tick, looks for a grounded item entity of one vanilla item with a
 * grounded item entity of a second vanilla item within range. On the first match, it consumes one
 * of each, plays effects, spawns the mod item and sets a saved flag. Once the flag is set, every
 * later tick returns at once, so the ritual succeeds only once per world save.
 * TrickstersBladeRitual also searches for the second item, so a single stack may be taken by
 * either ritual.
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

public final class LaurasLoveRitual {
    /**
     * The number of blocks the first item's bounding box is grown on each side for the search.
     */
    private static final double RANGE = 1.5;

    private LaurasLoveRitual() {}

    public static void init() {
        ServerTickEvents.END_WORLD_TICK.register(LaurasLoveRitual::tickWorld);
    }

    private static void tickWorld(class_3218 world) {
        // The state is always read from the overworld, so one success in any dimension disables
        // the ritual in all of them.
        LaurasLoveWorldState state = LaurasLoveWorldState.get(world.method_8503());
        if (state.isCrafted()) return;

        for (class_1297 e : world.method_27909()) {
            if (!(e instanceof class_1542 candleEntity)) continue;
            // Items still falling or moving through the air are skipped until they land.
            if (!candleEntity.method_24828()) continue;

            class_1799 candleStack = candleEntity.method_6983();
            if (!candleStack.method_31574(class_1802.field_27053)) continue;

            // When several matching stacks are in range, the first one in the returned list is
            // used.
            List<class_1542> swords = world.method_8390(
                    class_1542.class,
                    candleEntity.method_5829().method_1014(RANGE),
                    ent -> ent.method_24828() && ent.method_6983().method_31574(class_1802.field_22022)
            );

            if (swords.isEmpty()) continue;
            class_1542 swordEntity = swords.get(0);

            // The position is read before consuming, because consuming can discard the entity.
            double x = candleEntity.method_23317();
            double y = candleEntity.method_23318();
            double z = candleEntity.method_23321();

            consumeOne(candleEntity);
            consumeOne(swordEntity);

            ritualEffects(world, x, y, z);

            class_1799 result = new class_1799(ModItems.LAURAS_LOVE);
            class_1542 out = new class_1542(world, x, y + 0.15, z, result);
            out.method_6988();
            world.method_8649(out);

            // Setting the flag also marks the state dirty, so it is saved. The return stops any
            // further match this tick, even if other pairs are present.
            state.setCrafted(true);
            return;
        }
    }

    private static void ritualEffects(class_3218 world, double x, double y, double z) {
        world.method_14199(ModParticles.LAURAS_PARTICLE, x, y + 1.0, z, 50, 0.1, 0.1, 0.1, 0.2);
        world.method_14199(ModParticles.ROSE_PARTICLE, x, y + 1.2, z, 30, 0.3, 0.3, 0.3, 0.05);
        world.method_14199(ModParticles.SHIMMER_PARTICLE, x, y + 0.8, z, 40, 0.5, 0.4, 0.5, 0.03);

        class_1538 lightning = class_1299.field_6112.method_5883(world);
        // Creation can return null, in which case the strike is skipped and the rest of the ritual
        // still completes.
        if (lightning != null) {
            lightning.method_24203(x, y, z);
            lightning.method_29498(true);
            world.method_8649(lightning);
        }

        // Sent to every online player; false sends it as a chat message rather than an overlay.
        world.method_8503().method_3760().method_43514(
                class_2561.method_43470("Laura's Love has been awakened!")
                        .method_27695(class_124.field_1076, class_124.field_1067),
                false
        );
    }

    /**
     * Takes exactly one item. A stack of 3 becomes 2 and is written back to the entity, while a
     * stack of 1 becomes empty and the entity is discarded.
     */
    private static void consumeOne(class_1542 entity) {
        class_1799 stack = entity.method_6983();
        stack.method_7934(1);
        if (stack.method_7960()) entity.method_31472();
        else entity.method_6979(stack);
    }
}
