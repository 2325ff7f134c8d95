/*
 * Restores enchantments stashed by PurgeCardProjectileEntity once each stack's purge_until
 * deadline has been reached. serverTick must be called with a world; for each player in it, the
 * method walks the stacks from collectAllPlayerItemStacks, reads the luckyhands compound from a
 * copy of the custom data, parses the stashed maps back into their components, then clears the
 * purge keys and writes the custom data back.
 */
package net.velmevia.luckyhands.custom.entity.purge_card;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6903;
import net.minecraft.class_9279;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

/**
 * Simple server-tick restorer: when a stack's per-item purge timer elapses,
 * restore all stashed enchants (normal & stored) and clear the purge keys.
 */
public final class PurgeRestoreManager {
    private static final String LH_ROOT = "luckyhands";
    private static final String LH_PURGE_UNTIL = "purge_until";
    private static final String LH_PURGE_ENCHANTS = "purge_enchants";   // nested
    private static final String LH_PURGE_ENCH_NORMAL = "ench";
    private static final String LH_PURGE_ENCH_STORED = "stored";

    private PurgeRestoreManager(){}

    public static void serverTick(class_3218 world) {
        // Restore fires when now ≥ until, so purge_until 1300 restores at time 1300.
        long now = world.method_8510();
        class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, world.method_30349());

        for (class_3222 p : world.method_18456()) {
            boolean changed = false;
            for (class_1799 stack : collectAllPlayerItemStacks(p)) {
                if (stack.method_7960()) continue;

                class_9279 custom = stack.method_57824(class_9334.field_49628);
                if (custom == null) continue;

                // 10 = compound tag type, 4 = long tag type
                class_2487 root = custom.method_57461();
                if (!root.method_10573(LH_ROOT, 10)) continue;

                class_2487 lh = root.method_10562(LH_ROOT);
                if (!lh.method_10573(LH_PURGE_UNTIL, 4)) continue;

                long until = lh.method_10537(LH_PURGE_UNTIL);
                if (now < until) continue;

                // Time to restore this stack
                if (lh.method_10573(LH_PURGE_ENCHANTS, 10)) {
                    class_2487 enc = lh.method_10562(LH_PURGE_ENCHANTS);

                    // A failed parse retries on every later call, and a normal map set before a
                    // failed stored parse stays on the stack.
                    if (enc.method_10545(LH_PURGE_ENCH_NORMAL)) {
                        class_9304 restored = class_9304.field_49386
                                .parse(ops, enc.method_10580(LH_PURGE_ENCH_NORMAL))
                                .result().orElse(null);
                        // If parsing fails, the component and the purge keys are left as they are.
                        if (restored == null) continue;
                        stack.method_57379(class_9334.field_49633, restored);
                    }
                    if (enc.method_10545(LH_PURGE_ENCH_STORED)) {
                        class_9304 restored = class_9304.field_49386
                                .parse(ops, enc.method_10580(LH_PURGE_ENCH_STORED))
                                .result().orElse(null);
                        if (restored == null) continue;
                        stack.method_57379(class_9334.field_49643, restored);
                    }
                }

                // Clear purge keys
                lh.method_10551(LH_PURGE_UNTIL);
                lh.method_10551(LH_PURGE_ENCHANTS);
                // lh_item_uuid is not cleared, so the luckyhands root usually survives; the root,
                // and then the whole component, is removed only when empty.
                if (lh.method_33133()) root.method_10551(LH_ROOT);

                // Write back Custom Data
                if (root.method_33133()) stack.method_57381(class_9334.field_49628);
                else stack.method_57379(class_9334.field_49628, class_9279.method_57456(root));

                changed = true;
            }

            // The inventory is synced at most once per player per call, and only if a stack was
            // restored.
            if (changed) {
                p.field_7512.method_7623();
                p.method_31548().method_5431();
            }
        }
    }

    private static List<class_1799> collectAllPlayerItemStacks(class_3222 p) {
        // Collects inventory slots 0–35, the field_7548 and field_7544 stacks, and every slot of
        // method_7274. These are live references, so setting components on them edits the player's
        // items.
        List<class_1799> out = new ArrayList<>();
        // Player inventory contents (hotbar + main)
        for (int i = 0; i < 36; i++) {
            out.add(p.method_31548().method_5438(i));
        }
        // Armor + offhand
        for (class_1799 s : p.method_31548().field_7548) out.add(s);
        out.addAll(p.method_31548().field_7544);
        // Ender chest
        for (int i = 0; i < p.method_7274().method_5439(); i++) {
            out.add(p.method_7274().method_5438(i));
        }
        return out;
    }
}
