/*
 * Implements a thrown card projectile. When it hits a class_1309 it deals TRUE_DAMAGE, and if that
 * target is a class_3222 it strips every enchantment from one or two of the target's enchanted
 * stacks. The removed enchantment maps and a deadline are stashed in each stack's custom data,
 * where PurgeRestoreManager later reads them. The entity-hit handler calls purgePlayerItems, which
 * picks the stacks and passes each to purgeOneStack; that method reads, edits and writes back the
 * nested luckyhands compound through ensureItemUuid, getCustomDataCopy, getOrCreateSub and
 * setCustomData. While field_7588 is set, method_5773 counts groundTime, which also drives the
 * shrinking scale, the fading alpha and the particle size until the card is discarded, and the
 * card can never be picked up.
 */
package net.velmevia.luckyhands.custom.entity.purge_card;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.velmevia.luckyhands.init.ModEntities;
import net.velmevia.luckyhands.init.ModItems;
import net.velmevia.luckyhands.init.ModParticles;
import net.velmevia.luckyhands.util.CardProjectileRenderable;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2394;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_6903;
import net.minecraft.class_9279;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class PurgeCardProjectileEntity extends class_1665 implements CardProjectileRenderable {

    @Override
    public class_2960 luckyhands$getProjectileTexture() {
        // The texture path is served through CardProjectileRenderable for rendering.
        return class_2960.method_60655("luckyhands", "textures/entity/purge_card_projectile.png");
    }

    /**
     * CARD_STACK and SIMULATED get their defaults in method_5693; getCardStack reads CARD_STACK,
     * and method_7445 returns a copy of it.
     */
    private static final class_2940<class_1799> CARD_STACK =
            class_2945.method_12791(PurgeCardProjectileEntity.class, class_2943.field_13322);

    private static final class_2940<Boolean> SIMULATED =
            class_2945.method_12791(PurgeCardProjectileEntity.class, class_2943.field_13323);

    /**
     * Ticks spent grounded before the card is discarded on the server; also the divisor for the
     * fade progress in scale, alpha and shimmer size.
     */
    private static final int GROUND_DESPAWN_TIME = 100;   // 5 seconds
    /**
     * Added to the world time at purge, so a hit at time 1000 stores purge_until 1300.
     */
    public static final int PURGE_DURATION_TICKS = 300;    // 15 seconds

    private static final float TRUE_DAMAGE = 4.0f;

    /**
     * These key strings must match PurgeRestoreManager's constants, or stashed enchantments are
     * never found and restored.
     */
    private static final String LH_ROOT = "luckyhands";
    private static final String LH_ITEM_UUID = "lh_item_uuid";
    private static final String LH_PURGE_UNTIL = "purge_until";
    private static final String LH_PURGE_ENCHANTS = "purge_enchants";   // nested
    private static final String LH_PURGE_ENCH_NORMAL = "ench";
    private static final String LH_PURGE_ENCH_STORED = "stored";

    /**
     * Once true, method_7434 returns null, so the card stops detecting entity hits.
     */
    private boolean dealtDamage;
    /**
     * Advanced by every getRenderingRotation call, not by ticks.
     */
    private float rotation;
    /**
     * Reset to 0 on any tick the card is airborne, so the fade restarts if it is knocked loose.
     */
    private int groundTime = 0;

    public PurgeCardProjectileEntity(class_1299<? extends class_1665> entityType, class_1937 world) {
        super(entityType, world);
        this.field_7572 = class_1666.field_7592;
        method_57313(ModItems.PURGE_CARD.method_7854());
    }

    /**
     * Spawns the card at the owner's x and z, 0.1 below method_23320. The tracked stack and the
     * stack given to method_57313 are separate instances, because a copy is passed.
     */
    public static PurgeCardProjectileEntity create(class_1937 world, class_1309 owner) {
        PurgeCardProjectileEntity entity = new PurgeCardProjectileEntity(ModEntities.PURGE_CARD_PROJECTILE, world);
        entity.method_7432(owner);
        entity.method_23327(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());

        class_1799 stack = new class_1799(ModItems.PURGE_CARD);
        entity.field_6011.method_12778(CARD_STACK, stack);
        entity.method_57313(stack.method_7972());
        entity.field_6011.method_12778(SIMULATED, false);
        entity.field_7572 = class_1666.field_7592;
        return entity;
    }

    @Override
    protected class_1799 method_57314() {
        return ModItems.PURGE_CARD.method_7854();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(CARD_STACK, ModItems.PURGE_CARD.method_7854());
        builder.method_56912(SIMULATED, false);
    }

    public class_1799 getCardStack() {
        return field_6011.method_12789(CARD_STACK);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        if (field_7588) {
            groundTime++;

            if (!method_37908().method_8608() && (groundTime % 15 == 0)) {
                spawnShimmerParticles();
            }

            if (!method_37908().method_8608() && groundTime >= GROUND_DESPAWN_TIME) {
                spawnDespawnParticles();
                method_31472();
                return;
            }
        } else {
            groundTime = 0;
        }

        // Once field_7576 exceeds 4, dealtDamage latches true for the rest of the entity's life.
        if (field_7576 > 4) {
            dealtDamage = true;
        }
    }

    @Override
    protected void method_7454(class_3966 hit) {
        class_1297 e = hit.method_17782();

        if (!method_37908().method_8608()) {
            method_37908().method_43128(null,
                    hit.method_17784().field_1352, hit.method_17784().field_1351, hit.method_17784().field_1350,
                    class_3417.field_26982, class_3419.field_15254, 1.5f, 2f);
        }

        if (e instanceof class_1309 living) {
            // The damage call and instanceof check are not gated by side, but the purge below only
            // runs on the server.
            living.method_5643(method_48923().method_48831(), TRUE_DAMAGE);

            if (!method_37908().method_8608() && living instanceof class_3222 victim) {
                purgePlayerItems(victim); // instant purge (armor first, 1 or 2 items)
            }
        }

        if (!method_37908().method_8608()) {
            method_37908().method_8421(this, (byte) 3);
            method_31472();
        }
    }

    @Override
    protected void method_24920(class_3965 result) {
        if (!method_37908().method_8608()) {
            method_37908().method_43128(null,
                    method_23317(), method_23318(), method_23321(),
                    class_3417.field_26982, class_3419.field_15254, 0.4f, 1.5f);
        }
        super.method_24920(result);
    }

    // ------------------------------------------------------------
    // Purge picks 1-2 items with strong armor preference
    // - Choose item first (armor if exists -> prefer armor), then remove all of its enchants
    // - On restore: all enchants are stored in nested luckyhands data
    // ------------------------------------------------------------
    private void purgePlayerItems(class_3222 victim) {
        // The deadline is computed once so both purged stacks share the same purge_until.
        class_3218 sw = (class_3218) victim.method_37908();
        long until = sw.method_8510() + PURGE_DURATION_TICKS;

        class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, sw.method_30349());

        // Build candidates
        // Armor-priority pool = stacks with any enchants (normal or stored) in armor slots
        List<class_1799> enchantedArmor = new ArrayList<>();
        // The pools hold the live inventory stack references, so purgeOneStack changes the
        // player's actual items in place.
        for (class_1799 s : victim.method_31548().field_7548) {
            if (s != null && !s.method_7960() && hasAnyEnchants(s)) enchantedArmor.add(s);
        }

        // Non-armor pool = stacks with enchants elsewhere (inventory + offhand), EXCLUDE armor slots
        List<class_1799> enchantedNonArmor = new ArrayList<>();
        for (class_1799 s : victim.method_31548().field_7547) {
            if (s != null && !s.method_7960() && hasAnyEnchants(s)) enchantedNonArmor.add(s);
        }
        for (class_1799 s : victim.method_31548().field_7544) { // offhand
            if (s != null && !s.method_7960() && hasAnyEnchants(s)) enchantedNonArmor.add(s);
        }

        // Nothing enchanted means no purge and no inventory sync.
        if (enchantedArmor.isEmpty() && enchantedNonArmor.isEmpty()) return;

        // Strong preference: if armor exists, pick from armor first
        class_1799 first;
        boolean firstWasArmor;
        // A non-empty armor pool always supplies the first stack, and the second stack only ever
        // comes from the non-armor pool. An enchanted helmet plus an enchanted sword purges both;
        // two enchanted armor pieces and nothing else purges only one.
        if (!enchantedArmor.isEmpty()) {
            firstWasArmor = true;
            first = enchantedArmor.get(victim.method_59922().method_43048(enchantedArmor.size()));
        } else {
            firstWasArmor = false;
            first = enchantedNonArmor.get(victim.method_59922().method_43048(enchantedNonArmor.size()));
        }

        // Apply purge to chosen item (all entries across its enchant maps)
        purgeOneStack(ops, first, until);

        // Second hit: a random other enchanted non-armor stack, if any
        class_1799 second = null;

        if (!enchantedNonArmor.isEmpty()) {
            // A second stack is chosen only if something remains after removing first, so a lone
            // enchanted non-armor stack is never picked twice.
            enchantedNonArmor.remove(first);     // <-- avoid double-hitting the same stack reference

            if (!enchantedNonArmor.isEmpty()) {
                second = enchantedNonArmor.get(victim.method_59922().method_43048(enchantedNonArmor.size()));
            }
        }

        if (second != null) {
            purgeOneStack(ops, second, until);
        }

        // Sync changes
        victim.field_7512.method_7623();
        victim.method_31548().method_5431();
    }

    /**
     * A stack counts as enchanted if either the field_49633 or the field_49643 component is
     * present and non-empty; missing components count as empty.
     */
    private static boolean hasAnyEnchants(class_1799 stack) {
        class_9304 ench   = stack.method_57824(class_9334.field_49633);   // ENCHANTMENTS
        class_9304 stored = stack.method_57824(class_9334.field_49643);   // STORED_ENCHANTMENTS
        boolean hasNormal = ench != null && !ench.method_57543();
        boolean hasStored = stored != null && !stored.method_57543();
        return hasNormal || hasStored;
    }

    /**
     * Purges ALL enchantments on a single stack, storing them (nested) under:
     *   luckyhands -> purge_enchants -> { ench: <ItemEnchantments>, stored: <StoredEnchantments> }
     *   luckyhands -> purge_until   -> <long>
     *   luckyhands -> lh_item_uuid  -> <uuid> (ensured)
     */
    private void purgeOneStack(class_6903<class_2520> ops, class_1799 stack, long until) {
        // Collect existing enchant components
        class_9304 ench   = stack.method_57824(class_9334.field_49633);
        class_9304 stored = stack.method_57824(class_9334.field_49643);

        boolean hasNormal = ench != null && !ench.method_57543();
        boolean hasStored = stored != null && !stored.method_57543();

        // Returning here means a stack with nothing to purge gets no uuid or custom data written.
        if (!hasNormal && !hasStored) return; // nothing to do

        // Ensure UUID then update Custom Data
        ensureItemUuid(stack);

        // The copy is taken after ensureItemUuid has written, so it already holds the uuid.
        // Reading it earlier would make setCustomData below overwrite the uuid.
        class_2487 custom = getCustomDataCopy(stack);
        class_2487 lh = getOrCreateSub(custom, LH_ROOT);

        // 4 = long tag type
        long existingUntil = lh.method_10573(LH_PURGE_UNTIL, 4) ? lh.method_10537(LH_PURGE_UNTIL) : 0L;
        // The deadline is only ever extended. With an existing 1300, a new 1200 keeps 1300; a
        // missing key reads as 0, so any positive until is written.
        if (until > existingUntil) lh.method_10544(LH_PURGE_UNTIL, until);

        // Stash enchant maps (only if not already present); 10 = compound tag type
        if (!lh.method_10573(LH_PURGE_ENCHANTS, 10)) {
            // The stash is written only on the first purge. A repeat purge before restore keeps
            // the maps captured the first time.
            class_2487 enc = new class_2487();
            if (hasNormal) {
                // Encoding uses the registry-aware ops built in purgePlayerItems; a failed encode
                // leaves that key absent from enc.
                class_9304.field_49386.encodeStart(ops, ench)
                        .result()
                        .ifPresent(t -> enc.method_10566(LH_PURGE_ENCH_NORMAL, t));
            }
            if (hasStored) {
                class_9304.field_49386.encodeStart(ops, stored)
                        .result()
                        .ifPresent(t -> enc.method_10566(LH_PURGE_ENCH_STORED, t));
            }
            lh.method_10566(LH_PURGE_ENCHANTS, enc);
        }

        // Reinserting lh makes a newly created child and an existing one both end up in custom
        // before it replaces the stack's component.
        custom.method_10566(LH_ROOT, lh);
        setCustomData(stack, custom);

        // Remove all existing enchants from the item right now
        if (hasNormal) stack.method_57381(class_9334.field_49633);
        if (hasStored) stack.method_57381(class_9334.field_49643);
    }

    // ------------------------------------------------------------
    // UUID + CustomData helpers
    // ------------------------------------------------------------
    private static UUID ensureItemUuid(class_1799 stack) {
        // Returns the stored uuid if one exists; otherwise it generates one and writes it into the
        // stack's custom data right away.
        class_2487 custom = getCustomDataCopy(stack);

        class_2487 lh = getOrCreateSub(custom, LH_ROOT);
        if (lh.method_25928(LH_ITEM_UUID)) {
            return lh.method_25926(LH_ITEM_UUID);
        }

        UUID id = UUID.randomUUID();
        lh.method_25927(LH_ITEM_UUID, id);
        custom.method_10566(LH_ROOT, lh);
        setCustomData(stack, custom);
        return id;
    }

    /**
     * Returns a copy (or a fresh empty compound when the component is absent), so edits take
     * effect only after setCustomData.
     */
    private static class_2487 getCustomDataCopy(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp != null ? comp.method_57461() : new class_2487();
    }

    private static void setCustomData(class_1799 stack, class_2487 nbt) {
        // Replaces the whole field_49628 component with one built from nbt.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    private static class_2487 getOrCreateSub(class_2487 parent, String key) {
        // An existing compound under key is returned as the live child of parent. Otherwise an
        // empty compound is inserted, replacing any non-compound value stored under that key.
        if (parent.method_10573(key, 10)) {
            return parent.method_10562(key);
        }

        class_2487 child = new class_2487();
        parent.method_10566(key, child);
        return child;
    }

    private class_2394 getCardShimmerParticle() {
        return ModParticles.SHIMMER_PARTICLE;
    }

    private void spawnDespawnParticles() {
        // Eight particles spread within ±0.25 blocks around a point 0.2 above the card, each with
        // a small random velocity that rises only upward.
        if (!(method_37908() instanceof class_3218 sw)) {
            return;
        }

        class_243 pos = method_19538();
        class_2394 p = getCardShimmerParticle();

        for (int i = 0; i < 8; i++) {
            double ox = (field_5974.method_43058() - 0.5) * 0.5;
            double oy = (field_5974.method_43058() - 0.5) * 0.5;
            double oz = (field_5974.method_43058() - 0.5) * 0.5;

            double vx = (field_5974.method_43058() - 0.5) * 0.1;
            double vy = field_5974.method_43058() * 0.1;
            double vz = (field_5974.method_43058() - 0.5) * 0.1;

            sw.method_14199(p,
                    pos.field_1352 + ox, pos.field_1351 + 0.2 + oy, pos.field_1350 + oz,
                    0, vx, vy, vz, 1.0);
        }
    }

    private void spawnShimmerParticles() {
        if (method_37908() instanceof class_3218 sw) {
            class_243 pos = method_19538();
            class_2394 p = getCardShimmerParticle();

            // At groundTime 30, progress is 0.3 and scale is 0.15 × (1 − 0.15) = 0.1275; one or
            // two particles spawn per burst.
            float progress = Math.min(groundTime / (float) GROUND_DESPAWN_TIME, 1.0f);
            int count = 1 + field_5974.method_43048(2);

            for (int i = 0; i < count; i++) {
                double ox = (field_5974.method_43058() - 0.5) * 0.3;
                double oy = field_5974.method_43058() * 0.2;
                double oz = (field_5974.method_43058() - 0.5) * 0.3;

                float scale = 0.15f * (1.0f - progress * 0.5f);

                sw.method_14199(p,
                        pos.field_1352 + ox, pos.field_1351 + 0.1 + oy, pos.field_1350 + oz,
                        1, 0.0, 0.01, 0.0, scale);
            }
        }
    }

    @Override public float getRenderingRotation() {
        // Adds 10 degrees per call and wraps to 0 at 360, so spin speed depends on how often the
        // renderer calls this.
        rotation += 10F;
        if (rotation >= 360) rotation = 0;
        return rotation;
    }

    @Override public float getCurrentScale() {
        if (!field_7588) return 1.0f;
        // At groundTime 50 the scale is 1 − 0.5 × 0.7 = 0.65, with a floor of 0.3 at full
        // progress.
        float progress = Math.min(groundTime / (float) GROUND_DESPAWN_TIME, 1.0f);
        return 1.0f - (progress * 0.7f);
    }

    @Override public float getCurrentAlpha() {
        if (!field_7588) return 1.0f;
        // Alpha falls linearly to 0.1 at GROUND_DESPAWN_TIME.
        float progress = Math.min(groundTime / (float) GROUND_DESPAWN_TIME, 1.0f);
        return 1.0f - (progress * 0.9f);
    }

    @Override public boolean isGrounded() { return field_7588; }

    /**
     * Both pickup paths are disabled, so grounded cards can only despawn.
     */
    @Override protected boolean method_34713(class_1657 player) { return false; }
    @Override public void method_5694(class_1657 player) { /* no pickup */ }

    @Override
    protected class_1799 method_7445() {
        // Returns a copy so callers never share the tracked CARD_STACK instance.
        return getCardStack().method_7972();
    }

    @Override
    @Nullable
    protected class_3966 method_7434(class_243 current, class_243 next) {
        // While dealtDamage is set, null is returned and the superclass's entity hit test is
        // skipped.
        return dealtDamage ? null : super.method_7434(current, next);
    }
}
