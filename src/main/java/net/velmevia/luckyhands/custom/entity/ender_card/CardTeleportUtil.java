/*
 * Finds a nearby spot where an entity fits and moves it there. teleportSafely asks findSafePos for
 * a destination and fails without moving anything when none is found. findSafePos tests candidates
 * with isSafe, first in a small area starting at the desired block and then at one surface
 * position. isSafe shifts the entity's box onto the candidate and requires the shifted box to pass
 * the world check and the block there to have no fluid.
 */
package net.velmevia.luckyhands.custom.entity.ender_card;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Finds safe destination positions and teleports entities there.
 */
public final class CardTeleportUtil {
    private CardTeleportUtil() {}

    /**
     * Teleports {@code entity} to a safe spot near {@code desired}.
     *
     * @return true if a safe position was found and applied
     */
    public static boolean teleportSafely(class_3218 world, class_1297 entity, class_243 desired, float yaw, float pitch) {
        class_243 safe = findSafePos(world, entity, desired);
        if (safe == null) return false;

        entity.method_5848();

        // Entities of class_3222 are moved through their own method, which also takes the world;
        // all others go through method_5808.
        if (entity instanceof class_3222 sp) {
            sp.method_14251(world, safe.field_1352, safe.field_1351, safe.field_1350, yaw, pitch);
        } else {
            entity.method_5808(safe.field_1352, safe.field_1351, safe.field_1350, yaw, pitch);
        }

        // After the move, motion is set to class_243.field_1353 and field_6017 to zero, so nothing
        // carried over from before the jump acts at the destination.
        entity.method_18799(class_243.field_1353);
        entity.field_6017 = 0f;
        return true;
    }

    public static boolean teleportSafely(class_3218 world, class_1297 entity, class_243 desired) {
        // Passes the entity's own two angle getters, so its facing is carried over unchanged.
        return teleportSafely(world, entity, desired, entity.method_36454(), entity.method_36455());
    }

    /**
     * Searches a small column/area near target for a safe teleport spot.
     */
    @Nullable
    public static class_243 findSafePos(class_3218 world, class_1297 entity, class_243 desired) {
        class_2338 base = class_2338.method_49638(desired);

        // Vertical search first (prefer staying at targeted height).
        for (int dy = 0; dy <= 2; dy++) {
            // For each height offset, squares of radius 0, 1 and 2 are scanned (1, 9 and 25
            // cells). That makes 35 candidates per height and 105 in all, and the first safe one
            // wins, so lower and closer spots are preferred.
            for (int r = 0; r <= 2; r++) {
                for (int dx = -r; dx <= r; dx++) {
                    for (int dz = -r; dz <= r; dz++) {
                        class_2338 p = base.method_10069(dx, dy, dz);
                        class_243 candidate = class_243.method_24955(p);
                        if (isSafe(world, entity, candidate)) {
                            return candidate;
                        }
                    }
                }
            }
        }

        // Fallback: drop to surface.
        class_2338 top = world.method_8598(class_2902.class_2903.field_13203, base);
        class_243 topCand = new class_243(top.method_10263() + 0.5, top.method_10264(), top.method_10260() + 0.5);
        if (isSafe(world, entity, topCand)) return topCand;

        return null;
    }

    private static boolean isSafe(class_3218 world, class_1297 entity, class_243 pos) {
        // Moves the current box by the gap between the candidate and the entity's position, so the
        // box is tested as if the entity already stood there.
        class_238 moved = entity.method_5829().method_989(pos.field_1352 - entity.method_23317(),
                pos.field_1351 - entity.method_23318(), pos.field_1350 - entity.method_23321());
        if (!world.method_8587(entity, moved)) return false;

        // Must not be in liquid.
        if (!world.method_8316(class_2338.method_49638(pos)).method_15769()) return false;

        return true;
    }
}
