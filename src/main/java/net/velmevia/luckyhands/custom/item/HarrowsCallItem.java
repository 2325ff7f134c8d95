/*
 * Defines a sword item with a push/pull mode stored in the stack's custom data. While the stack
 * sits in a player's offhand, the server-side inventory tick moves it back to the main hand and
 * flips the mode flag, at most once per 20-tick cooldown. On each server-side hit, the target's
 * horizontal velocity is cleared and knockback is applied along the line between attacker and
 * target, in the opposite direction when the mode is Pull. The tooltip reads the same flag to show
 * the current mode, and the three color methods feed ColorableItem.
 */
package net.velmevia.luckyhands.custom.item;

import java.util.List;

import net.velmevia.luckyhands.util.tooltip.ColorableItem;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3532;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class HarrowsCallItem extends class_1829 implements ColorableItem {

    /**
     * Both strengths are 1.0, so the mode changes only the direction of the knockback, not its
     * size.
     */
    private static final float NORMAL_KNOCKBACK = 1.0f; // normal knockback on hit
    private static final float PULL_KNOCKBACK = 1.0f;   // pull knockback strength

    /**
     * Item cooldown after a mode flip is 20 ticks, so the mode toggles at most once per second
     * however often the stack lands in the offhand.
     */
    private static final int OFFHAND_TOGGLE_COOLDOWN_TICKS = 20;

    // Namespaced NBT storage under CustomData
    private static final String LH_ROOT = "luckyhands";
    /**
     * Boolean key inside the luckyhands compound; if it is absent or not a byte tag, the mode
     * reads as Push.
     */
    private static final String LH_HARROWS_REVERSED = "harrows_reversed";

    public HarrowsCallItem(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    public boolean method_7870(class_1799 stack) {
        return true;
    }

    public boolean isRepairable(class_1799 stack) {
        return true;
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // The class_1802.field_22020 item works as a repair ingredient on top of whatever the
        // parent class accepts.
        return ingredient.method_31574(class_1802.field_22020) || super.method_7878(stack, ingredient);
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        super.method_7888(stack, world, entity, slot, selected);

        // Swapping and toggling only happen where field_9236 is false, so the flip runs on one
        // side only.
        if (world.field_9236) return;

        if (entity instanceof class_1657 player) {
            // If this Harrow's Call is not in their offhand, ignore.
            if (player.method_6079() != stack) return;

            // Swap off-hand with main hand
            class_1799 offHand = player.method_6079();
            class_1799 mainHand = player.method_6047();
            // The hand swap happens even while the item is cooling down; only the mode flip below
            // is throttled.
            player.method_6122(class_1268.field_5808, offHand);
            player.method_6122(class_1268.field_5810, mainHand);

            // Swap mode if not on cooldown
            if (!player.method_7357().method_7904(this)) {
                // offHand still refers to this item's stack, which now sits in the main hand, so
                // the flag is flipped on the stack the player holds.
                boolean reversed = getReversed(offHand);
                setReversed(offHand, !reversed);

                // Add cooldown to prevent spam
                player.method_7357().method_7906(this, OFFHAND_TOGGLE_COOLDOWN_TICKS);
            }
        }
    }

    // -------------------- Mode storage (CustomData) --------------------

    private static boolean getReversed(class_1799 stack) {
        // Any missing level gives false, which means Push: no custom data, no luckyhands compound,
        // or no byte key.
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        if (comp == null) return false;
        class_2487 root = comp.method_57461();
        // 10 = compound tag, 1 = byte tag
        if (!root.method_10573(LH_ROOT, 10)) return false;
        class_2487 lh = root.method_10562(LH_ROOT);
        if (!lh.method_10573(LH_HARROWS_REVERSED, 1)) return false;
        return lh.method_10577(LH_HARROWS_REVERSED);
    }

    private static void setReversed(class_1799 stack, boolean reversed) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        // Starts from the stack's existing custom data so other keys, inside and outside
        // luckyhands, survive; a stack with none gets a fresh compound.
        class_2487 root = comp != null ? comp.method_57461() : new class_2487();
        class_2487 lh = root.method_10573(LH_ROOT, 10) ? root.method_10562(LH_ROOT) : new class_2487();
        lh.method_10556(LH_HARROWS_REVERSED, reversed);
        root.method_10566(LH_ROOT, lh);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(root));
    }

    // -------------------- Combat: pull / push --------------------

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // The parent hit logic runs first and its result is returned unchanged; the mode only adds
        // the movement below.
        boolean result = super.method_7873(stack, target, attacker);

        if (!attacker.method_37908().field_9236) {
            boolean reversed = getReversed(stack);
            float strength = reversed ? PULL_KNOCKBACK : NORMAL_KNOCKBACK;

            // Offset from target to attacker, e.g. attacker at x=10 and target at x=7 give dx=3;
            // Pull mode negates it to -3, the opposite of Push.
            double dx = attacker.method_23317() - target.method_23317();
            double dz = attacker.method_23321() - target.method_23321();

            if (reversed) {
                dx = -dx;
                dz = -dz;
            }

            // Clear horizontal velocity before applying the knockback
            class_243 velocity = target.method_18798();
            // Zeroing x and z keeps vertical velocity but stops earlier horizontal motion from
            // adding to or cancelling this hit's knockback.
            target.method_18800(0.0, velocity.field_1351, 0.0);
            target.field_6037 = true;

            // A squared horizontal distance of 1e-06 or less (closer than 0.001 blocks) gives no
            // usable direction, so the else branch draws each axis from -1 to 1 using the
            // attacker's random source.
            if (dx * dx + dz * dz > 1e-06) {
                target.method_6005(strength, dx, dz);
            } else {
                // Attacker and target overlap: pick a random direction
                target.method_6005(strength, class_3532.method_15366(attacker.method_59922(), -1.0, 1.0),
                        class_3532.method_15366(attacker.method_59922(), -1.0, 1.0));
            }
        }

        return result;
    }

    // -------------------- Tooltip --------------------

    @Environment(EnvType.CLIENT)
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 options) {
        tooltip.add(class_2561.method_43470("§cYou hear the harrow call?"));
        tooltip.add(class_2561.method_43470("§cIt goes ring ring ring"));
        // Shows red "Pull" when the flag is set and green "Push" otherwise, matching getReversed's
        // default.
        tooltip.add(class_2561.method_43470(getReversed(stack) ? "§7Mode: §c" + "Pull" : "§7Mode: §a" + "Push"));
    }

    @Override
    @Environment(EnvType.CLIENT)
    public int startColor(class_1799 stack) {
        // ARGB values with full alpha; like the tooltip, they are marked client-only.
        return 0xFFFFD700;
    } // Gold

    @Override
    @Environment(EnvType.CLIENT)
    public int endColor(class_1799 stack) {
        return 0xFF8A2BE2;
    } // blue violet

    @Override
    @Environment(EnvType.CLIENT)
    public int backgroundColor(class_1799 stack) {
        return 0xFF16001F;
    } // Dark background

}
