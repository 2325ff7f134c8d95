/*
 * Defines a sword with two abilities tied to its stack data. trySummonCalledBlade takes a server
 * player, spawns one orbiting CalledBladeEntity per summoner, and then puts the item on a 300-tick
 * cooldown. On the server, each critical hit one player lands on another raises a counter in the
 * sword's custom data. Every fifth hit resets the counter and strips enchantments from up to two
 * random enchanted armor pieces of the victim. It also records, under each piece's luckyhands
 * compound, a one-time snapshot of those enchantments and a deadline tick. Shared CustomData
 * helpers let the counter and the purge data sit beside any other keys.
 */
package net.velmevia.luckyhands.custom.item;

import java.util.ArrayList;
import java.util.List;

import net.velmevia.luckyhands.custom.entity.called_blade.CalledBladeEntity;
import net.velmevia.luckyhands.init.ModEntities;
import net.velmevia.luckyhands.init.ModItems;
import net.velmevia.luckyhands.util.tooltip.ColorableItem;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6903;
import net.minecraft.class_9279;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public class TheTrickstersBladeItem extends class_1829 implements ColorableItem {

    private static final String LH_ROOT = "luckyhands";
    /**
     * The counter lives on the sword, not per victim, so crits on different players add up toward
     * the same trigger.
     */
    private static final String LH_BLADE_CRIT_COUNT = "tricksters_crit_count";
    /**
     * These purge keys go on the armor stack: a deadline tick, and a compound holding the encoded
     * enchantments under ench and stored.
     */
    private static final String LH_PURGE_UNTIL = "purge_until";
    private static final String LH_PURGE_ENCHANTS = "purge_enchants";
    private static final String LH_PURGE_ENCH_NORMAL = "ench";
    private static final String LH_PURGE_ENCH_STORED = "stored";

    private static final int TICKS_PER_SECOND = 20;
    private static final int CRITS_REQUIRED = 5;
    /**
     * 3 seconds of purge is 60 ticks; the summon cooldown is 15 seconds, or 300 ticks.
     */
    private static final int PURGE_DURATION_TICKS = 3 * TICKS_PER_SECOND;
    private static final int CALLED_BLADE_COOLDOWN_TICKS = 15 * TICKS_PER_SECOND;

    public TheTrickstersBladeItem(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    // -------------------------------------------------------------------------
    // External hooks
    // -------------------------------------------------------------------------

    public static boolean trySummonCalledBlade(class_3222 sp) {
        // Returns false with no side effects when the main hand is not this item, the item is
        // cooling down, or a blade is already orbiting. The checks run in that order, so no entity
        // scan happens during the cooldown.
        class_1799 main = sp.method_6047();
        if (!(main.method_7909() instanceof TheTrickstersBladeItem bladeItem)) return false;

        if (sp.method_7357().method_7904(bladeItem)) return false;

        class_3218 sw = sp.method_51469();

        // Only allow one blade orbiting the summoner at a time
        if (hasActiveCalledBlade(sw, sp)) return false;

        CalledBladeEntity blade = new CalledBladeEntity(ModEntities.CALLED_BLADE, sw);
        blade.setSummoner(sp);
        // The blade renders the default stack of ModItems.CALLED_BLADE_RENDER rather than the
        // sword itself.
        blade.setRenderStack(ModItems.CALLED_BLADE_RENDER.method_7854());

        // The blade is placed straight at the orbit point computed for the summoner, facing with
        // the summoner's yaw and pitch.
        class_243 spawnPos = CalledBladeEntity.computeOrbitPosition(sp);
        blade.method_5808(spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350, sp.method_36454(), sp.method_36455());

        sw.method_8649(blade);

        // The cooldown is set only after a successful spawn, so a refused summon costs nothing.
        sp.method_7357().method_7906(bladeItem, CALLED_BLADE_COOLDOWN_TICKS);

        sw.method_43128(null, sp.method_23317(), sp.method_23318(), sp.method_23321(),
            class_3417.field_14698, class_3419.field_15248, 0.6f, 1.6f);

        return true;
    }

    private static boolean hasActiveCalledBlade(class_3218 sw, class_1657 user) {
        // Searches the user's bounding box grown by 16 blocks on every side, so a blade orbiting
        // farther away is not found and does not block a new one. Removed blades, blades that are
        // not orbiting, and blades of other summoners don't count.
        List<CalledBladeEntity> blades = sw.method_8390(
            CalledBladeEntity.class,
            user.method_5829().method_1014(16.0),
            e -> !e.method_31481() && e.isOrbiting()
                && user.method_5667().equals(e.getSummonerUuid())
        );
        return !blades.isEmpty();
    }

    @Override
    public boolean method_7873(class_1799 sword, class_1309 target, class_1309 attacker) {
        // The client side, non-player attackers and non-player targets all fall through to the
        // parent unchanged; only a server player critting another server player advances the
        // counter.
        if (attacker.method_37908().field_9236) {
            return super.method_7873(sword, target, attacker);
        }

        if (!(attacker instanceof class_3222 sp)) return super.method_7873(sword, target, attacker);
        if (!(target instanceof class_3222 victim)) return super.method_7873(sword, target, attacker);

        // Only count real crits
        if (!isCriticalHit(sp)) {
            return super.method_7873(sword, target, attacker);
        }

        // The deadline is measured with method_8510 of the server's method_30002 world, not the
        // attacker's own world.
        long now = sp.method_5682().method_30002().method_8510();

        // Counts 1 to 4 are just stored; the fifth crit reaches CRITS_REQUIRED, resets the counter
        // to 0 and purges until now + 60.
        int crits = incrementCritCount(sword);

        if (crits >= CRITS_REQUIRED) {
            setCritCount(sword, 0);

            long until = now + PURGE_DURATION_TICKS;

            // At most 2 armor pieces are purged per trigger.
            purgeUpToVictimArmorItemsUntil(
                    sp.method_51469(),
                    victim,
                    until,
                    2
            );

            sp.method_51469().method_43128(null, victim.method_23317(), victim.method_23318(), victim.method_23321(), class_3417.field_14797, class_3419.field_15248, 0.6f, 1.8f);
        }

        // The parent hit logic runs last on every server path, after any counter update.
        return super.method_7873(sword, target, attacker);

    }

    // -------------------------------------------------------------------------
    // Purge to defenders armor
    // -------------------------------------------------------------------------

    private static void purgeUpToVictimArmorItemsUntil(class_3218 world, class_3222 victim, long until, int max) {

        // The ops are built from the world's method_30349 so the enchantment codec can encode
        // registry references.
        class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, world.method_30349());

        List<class_1799> candidates = new ArrayList<>();
        // Only the victim's armor slots are considered. If no piece has either kind of
        // enchantment, the method returns before any inventory update.
        for (class_1799 armorStack : victim.method_31548().field_7548) {
            if (isEnchantableAndHasEnchants(armorStack)) candidates.add(armorStack);
        }
        if (candidates.isEmpty()) return;

        int count = Math.min(max, candidates.size());
        for (int i = 0; i < count; i++) {
            // Each pick is removed from the list, so no piece is purged twice. With 3 candidates
            // and max 2, the first pick is from 3 and the second from the remaining 2; with 1
            // candidate, only one runs.
            int idx = victim.method_59922().method_43048(candidates.size());
            class_1799 chosen = candidates.remove(idx);
            purgeItemStack(world, ops, chosen, until);
        }

        // Sync armor changes
        victim.field_7512.method_7623();
        victim.field_7498.method_7623();
        victim.method_31548().method_5431();
    }

    // --------------------------------------------------------------------
    // Purge storage
    // -----------------------------------------------------------------

    private static boolean isEnchantableAndHasEnchants(class_1799 stack) {
        // Null or empty stacks never qualify. A missing normal enchantment component counts as
        // empty, and stored enchantments count only when present and non-empty.
        if (stack == null || stack.method_7960()) return false;

        class_9304 normal = stack.method_57824(class_9334.field_49633);
        if (normal == null) normal = class_9304.field_49385;

        class_9304 stored = stack.method_57824(class_9334.field_49643);

        boolean hasNormal = !normal.method_57543();
        boolean hasStored = (stored != null) && !stored.method_57543();

        return hasNormal || hasStored;
    }

    private static void purgeItemStack(class_3218 world, class_6903<class_2520> ops, class_1799 stack, long until) {
        // The deadline only moves forward: an existing 200 with a new 160 stays 200, while an
        // existing 100 becomes 160. A missing deadline reads as 0, so the first purge always
        // writes it.
        class_2487 root = getOrCreateRoot(stack);
        class_2487 lh = getOrCreateLh(root);

        // 4 = long tag
        long existingUntil = lh.method_10573(LH_PURGE_UNTIL, 4) ? lh.method_10537(LH_PURGE_UNTIL) : 0L;
        // Extend the purge if reapplied.
        if (until > existingUntil) lh.method_10544(LH_PURGE_UNTIL, until);

        // Save the components only once, so repeated hits can't overwrite the "original" snapshot.
        if (!lh.method_10573(LH_PURGE_ENCHANTS, 10)) {
            class_2487 enc = new class_2487();

            class_9304 normal = stack.method_57824(class_9334.field_49633);
            if (normal == null) normal = class_9304.field_49385;

            class_9304 stored = stack.method_57824(class_9334.field_49643);

            // The normal entry is always encoded, using the empty default when absent; the stored
            // entry only when that component exists. A failed encode leaves its key out without
            // raising an error.
            class_9304.field_49386.encodeStart(ops, normal).result()
                .ifPresent(elem -> enc.method_10566(LH_PURGE_ENCH_NORMAL, elem));

            if (stored != null) {
                class_9304.field_49386.encodeStart(ops, stored).result()
                    .ifPresent(elem -> enc.method_10566(LH_PURGE_ENCH_STORED, elem));
            }

            lh.method_10566(LH_PURGE_ENCHANTS, enc);
        }

        // Hard strip
        stack.method_57379(class_9334.field_49633, class_9304.field_49385);
        // Stored enchantments are cleared only where the component already exists, so stacks
        // without one don't gain an empty one.
        if (stack.method_57824(class_9334.field_49643) != null) {
            stack.method_57379(class_9334.field_49643, class_9304.field_49385);
        }

        // Save purge metadata into CustomData
        root.method_10566(LH_ROOT, lh);
        // Written back after the strip, carrying both the deadline and the snapshot in the stack's
        // custom data.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(root));
    }

    // -------------------------------------------------------------------------
    // Crit counter storage
    // -------------------------------------------------------------------------

    private static int getCritCount(class_1799 sword) {
        // Any missing level reads as 0: no custom data, no luckyhands compound, or no int key.
        class_9279 comp = sword.method_57824(class_9334.field_49628);
        if (comp == null) return 0;
        class_2487 root = comp.method_57461();
        if (!root.method_10573(LH_ROOT, 10)) return 0;
        class_2487 lh = root.method_10562(LH_ROOT);
        // 3 = int tag
        return lh.method_10573(LH_BLADE_CRIT_COUNT, 3) ? lh.method_10550(LH_BLADE_CRIT_COUNT) : 0;
    }

    private static void setCritCount(class_1799 sword, int value) {
        // Rebuilds the custom data from the existing one, so other luckyhands keys on the sword
        // stay intact.
        class_2487 root = getOrCreateRoot(sword);
        class_2487 lh = getOrCreateLh(root);

        lh.method_10569(LH_BLADE_CRIT_COUNT, value);

        root.method_10566(LH_ROOT, lh);
        sword.method_57379(class_9334.field_49628, class_9279.method_57456(root));
    }

    private static int incrementCritCount(class_1799 sword) {
        // Reads the count, adds one, writes it back and returns the new value; a stored 4 returns
        // 5.
        int cur = getCritCount(sword) + 1;
        setCritCount(sword, cur);
        return cur;
    }

    // -------------------------------------------------------------------------
    // CustomData helpers
    // -------------------------------------------------------------------------

    private static class_2487 getOrCreateRoot(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        // Uses the existing custom data when present; otherwise an empty compound that reaches the
        // stack only when a caller writes it back.
        return comp != null ? comp.method_57461() : new class_2487();
    }

    private static class_2487 getOrCreateLh(class_2487 root) {
        // 10 = compound tag
        if (root.method_10573(LH_ROOT, 10)) {
            return root.method_10562(LH_ROOT);
        }

        class_2487 lh = new class_2487();
        root.method_10566(LH_ROOT, lh);
        return lh;
    }

    private static boolean isCriticalHit(class_1657 player) {
        // A crit needs field_6017 above zero and all six other checks false. A hit that fails any
        // check leaves the counter untouched.
        return player.field_6017 > 0.0f
            && !player.method_24828()
            && !player.method_6101()
            && !player.method_5799()
            && !player.method_6059(class_1294.field_5919)
            && !player.method_5765()
            && !player.method_5624();
    }

    // -------------------------------------------------------------------------
    // Tooltip
    // -------------------------------------------------------------------------

    @Environment(EnvType.CLIENT)
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 options) {
        // A fixed gray flavor line; it shows neither the crit count nor the cooldown.
        tooltip.add(class_2561.method_43470("§7A Blade made for those who seek to win"));
    }

    @Override
    @Environment(EnvType.CLIENT)
    public int startColor(class_1799 stack) {
        // ARGB colors for ColorableItem, marked client-only like the tooltip.
        return 0xFFB54CFF;
    }

    @Override
    @Environment(EnvType.CLIENT)
    public int endColor(class_1799 stack) {
        return 0xFF2B0A4A;
    }

    @Override
    @Environment(EnvType.CLIENT)
    public int backgroundColor(class_1799 stack) {
        return 0xFF0B0011;
    }
}
