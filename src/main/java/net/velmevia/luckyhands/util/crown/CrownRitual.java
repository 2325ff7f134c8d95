/*
 * Detects a one-time ritual of seven dropped item stacks near a player and turns them into the SMP
 * crown. While no ritual runs and the crown has not been made, tick scans item entities around
 * each player, groups them into clusters around a seed entity and asks matchCluster for the exact
 * ingredients. startRitual freezes the chosen entities into the single ActiveRitual, and
 * tickActive moves them for 60 ticks, then cancels through release or calls finishRitual.
 * finishRitual consumes the items, gives the crown and sets done. done is persisted as NBT in the
 * world folder, so scanning stops for good once it is set.
 */
package net.velmevia.luckyhands.util.crown;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.velmevia.luckyhands.init.ModItems;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5218;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

public final class CrownRitual {
    private CrownRitual() {}

    private static final class_2960 POTION_STRENGTH = class_2960.method_60655("minecraft", "strength");
    private static final class_2960 POTION_REGEN = class_2960.method_60655("minecraft", "regeneration");

    // Crafting basically requires proximity; clusters are checked around any player.
    private static final double SEARCH_AROUND_PLAYER = 10.0;
    /**
     * Membership is measured only to the seed, and squared to avoid square roots, so one cluster
     * can span up to 5.5 blocks between two members.
     */
    private static final double CLUSTER_RADIUS = 2.75;
    private static final double CLUSTER_RADIUS_SQ = CLUSTER_RADIUS * CLUSTER_RADIUS;

    // Performance: how often we scan for new rituals
    private static final int SCAN_EVERY_TICKS = 15;

    // Ritual animation length and look
    private static final int RITUAL_TOTAL_TICKS = 60;   // 3 seconds
    /**
     * The first 16 of the 60 ticks interpolate the height, and after that the height stays at
     * LIFT_HEIGHT.
     */
    private static final int RITUAL_LIFT_TICKS  = 16;   // time spent rising to formation
    private static final double LIFT_HEIGHT     = 3.2;  // how high items rise
    private static final double CIRCLE_RADIUS   = 1.9;  // horizontal radius while spinning

    /**
     * age is checked after incrementing, so the sound plays at ages 12, 24, 36, 48 and 60, five
     * times per ritual.
     */
    private static final int AMBIENT_SOUND_EVERY = 12;

    // How often we spawn "sphere spell" particles during the ritual
    private static final int PARTICLES_EVERY_TICKS = 2;
    
    // Persistence: ensure the Crown can only be crafted once per world/server.
    private static final String SAVE_FILE = "luckyhands_crown_ritual.nbt";
    private static final String NBT_DONE = "done";

    // Particle tints for the “sphere spell” look (RGB floats 0..1)
    private static final class_2390 DUST_PINK =
            new class_2390(new Vector3f(1.0f, 0.35f, 0.85f), 1.1f);
    private static final class_2390 DUST_PURPLE =
            new class_2390(new Vector3f(0.65f, 0.20f, 1.0f), 1.1f);

    /**
     * save does nothing until load has run, so the default done=false cannot overwrite the file
     * before it is read.
     */
    private static boolean loaded = false;
    private static boolean done = false;
    private static Path savePath;

    private static int scanCooldown = 0;
    /**
     * At most one ritual runs at a time, and while it is non-null, tick only advances it and never
     * scans.
     */
    private static ActiveRitual active = null;

    private static final class ActiveRitual {
        final class_3218 world;
        final class_243 center;
        /**
         * The order follows matchCluster, and each item's index sets its angle on the circle.
         */
        final List<class_1542> items;     // the 7 ritual items
        /**
         * Only the UUID is stored, so finishRitual looks the player up again and can handle a
         * disconnect.
         */
        final UUID starterUuid;          // player who receives the crown

        /**
         * Incremented before any effect, so the first active tick sees age 1.
         */
        int age = 0;

        ActiveRitual(class_3218 world, class_243 center, List<class_1542> items, UUID starterUuid) {
            this.world = world;
            this.center = center;
            this.items = items;
            this.starterUuid = starterUuid;
        }
    }

    public static void init() {
        // Determine save location when server starts (world folder).
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            savePath = server.method_27050(class_5218.field_24188).resolve(SAVE_FILE);
            load();
        });

        // A ritual still running is cancelled, so its items are not saved frozen.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // The release happens before save, and save only writes done.
            if (active != null) release(active);
            active = null;
            save();
        });

        ServerTickEvents.END_SERVER_TICK.register(CrownRitual::tick);
    }


    private static void tick(MinecraftServer server) {
        // Load lazily if SERVER_STARTED has not run yet.
        if (!loaded) {
            // This reads the file at most once, because load sets loaded.
            savePath = server.method_27050(class_5218.field_24188).resolve(SAVE_FILE);
            load();
        }

        // Once done is true, every later tick returns here.
        if (done) return;

        if (active != null) {
            tickActive(server, active);
            return;
        }

        // This uses a post-decrement: a scan resets the counter to 15, the next 15 ticks return
        // early, and the counter reaches -1 on the 16th, so scans run every 16th tick.
        if (scanCooldown-- > 0) return;
        scanCooldown = SCAN_EVERY_TICKS;

        class_3218 world = server.method_30002();

        for (class_3222 player : world.method_18456()) {
            class_238 around = player.method_5829().method_1014(SEARCH_AROUND_PLAYER);

            // Keeps entities that are not removed, have method_24828 true and a non-empty stack
            // that passes isRelevantRitualItem.
            List<class_1542> candidates = world.method_8390(
                    class_1542.class,
                    around,
                    it -> !it.method_31481()
                            && it.method_24828()
                            && !it.method_6983().method_7960()
                            && isRelevantRitualItem(it.method_6983())
            );

            // Seven ingredients need seven distinct entities, so smaller groups can never match.
            if (candidates.size() < 7) continue;

            // Every candidate is tried as a seed, and the first match starts the ritual and ends
            // the scan. The starter is the player whose search box found the items, the first in
            // the world's player list when several players are near.
            for (class_1542 seed : candidates) {
                class_243 seedPos = seed.method_19538();

                List<class_1542> cluster = new ArrayList<>();
                for (class_1542 e : candidates) {
                    if (e.method_19538().method_1025(seedPos) <= CLUSTER_RADIUS_SQ) {
                        cluster.add(e);
                    }
                }

                RitualMatch match = matchCluster(cluster);
                if (match != null) {
                    startRitual(world, match, player);
                    return;
                }
            }
        }
    }

    /**
     * Potions pass only for the strength or regeneration id, while other items pass by type alone,
     * and their stack counts are checked later in matchCluster.
     */
    private static boolean isRelevantRitualItem(class_1799 s) {
        // Quick filter to avoid heavy checks.
        if (s.method_31574(class_1802.field_22022) || s.method_31574(class_1802.field_22027)) return true;
        if (s.method_31574(class_1802.field_8242) || s.method_31574(class_1802.field_27064) || s.method_31574(class_1802.field_29216)) return true;
        if (s.method_31574(class_1802.field_8574) || s.method_31574(class_1802.field_8436) || s.method_31574(class_1802.field_8150)) {
            return isPotionId(s, POTION_STRENGTH) || isPotionId(s, POTION_REGEN);
        }
        return false;
    }

    private static final class RitualMatch {
        final List<class_1542> chosen;
        final class_243 center;

        RitualMatch(List<class_1542> chosen, class_243 center) {
            this.chosen = chosen;
            this.center = center;
        }
    }

    /**
     * Greedy fixed-order picks, with each entity used at most once and extra cluster members
     * ignored. For example, bone stacks of 32 and 64 still match, because take skips the 32, but
     * no count is checked on the potions.
     */
    private static RitualMatch matchCluster(List<class_1542> cluster) {
        // needs all 7 ingredients; non-potion ones with exact stack counts
        Set<class_1542> used = new HashSet<>();

        class_1542 pStrength = take(cluster, used, it -> isPotionId(it.method_6983(), POTION_STRENGTH));
        class_1542 pRegen    = take(cluster, used, it -> isPotionId(it.method_6983(), POTION_REGEN));
        class_1542 sword     = take(cluster, used, it -> it.method_6983().method_31574(class_1802.field_22022) && it.method_6983().method_7947() == 1);
        class_1542 helm      = take(cluster, used, it -> it.method_6983().method_31574(class_1802.field_22027) && it.method_6983().method_7947() == 1);
        class_1542 bone64    = take(cluster, used, it -> it.method_6983().method_31574(class_1802.field_8242) && it.method_6983().method_7947() == 64);
        class_1542 ame64     = take(cluster, used, it -> it.method_6983().method_31574(class_1802.field_27064) && it.method_6983().method_7947() == 64);
        class_1542 ore3      = take(cluster, used, it -> it.method_6983().method_31574(class_1802.field_29216) && it.method_6983().method_7947() == 3);

        if (pStrength == null || pRegen == null || sword == null || helm == null
                || bone64 == null || ame64 == null || ore3 == null) {
            return null;
        }

        List<class_1542> chosen = List.of(pStrength, pRegen, sword, helm, bone64, ame64, ore3);
        // The center is the mean of the seven entity positions.
        class_243 sum = class_243.field_1353;
        for (class_1542 e : chosen) sum = sum.method_1019(e.method_19538());
        class_243 center = sum.method_1021(1.0 / chosen.size());
        return new RitualMatch(new ArrayList<>(chosen), center);
    }

    /**
     * Returns the first unused entity in list order that passes pred and marks it used, or null if
     * none does.
     */
    private static class_1542 take(List<class_1542> list, Set<class_1542> used, Predicate<class_1542> pred) {
        for (class_1542 e : list) {
            if (used.contains(e)) continue;
            if (!pred.test(e)) continue;
            used.add(e);
            return e;
        }
        return null;
    }

    private static boolean isPotionId(class_1799 stack, class_2960 potionId) {
        if (!stack.method_31574(class_1802.field_8574) && !stack.method_31574(class_1802.field_8436) && !stack.method_31574(class_1802.field_8150)) {
            return false;
        }
        // A stack with no contents component, or contents with no potion set, never matches.
        class_1844 contents = stack.method_57824(class_9334.field_49651);
        if (contents == null) return false;

        Optional<class_6880<class_1842>> opt = contents.comp_2378();
        if (opt.isEmpty()) return false;

        // Compares the exact registry id, so only minecraft:strength and minecraft:regeneration
        // match, not other potion ids.
        class_2960 id = class_7923.field_41179.method_10221(opt.get().comp_349());
        return potionId.equals(id);
    }

    private static void startRitual(class_3218 world, RitualMatch match, class_3222 starter) {
        // Freeze items into place (like enchanting)
        for (class_1542 e : match.chosen) {
            // Sets three entity flags and zeroes velocity, and release clears the same three
            // flags.
            e.method_5875(true);
            e.method_18799(class_243.field_1353);
            // effectively infinite pickup delay while the ritual runs
            e.method_6982(32767);
            e.method_5684(true);
            e.method_5834(true);
        }

        world.method_43128(
                null,
                match.center.field_1352, match.center.field_1351, match.center.field_1350,
                class_3417.field_14703,
                class_3419.field_15245,
                1.0f,
                1.4f
        );

        // Storing active is what switches tick from scanning to animating.
        active = new ActiveRitual(world, match.center, match.chosen, starter.method_5667());
    }

    /** Undoes the freeze of startRitual. */
    private static void release(ActiveRitual r) {
        // Also calls method_6988 in place of the long pickup delay that startRitual set.
        for (class_1542 e : r.items) {
            e.method_5875(false);
            e.method_6988();
            e.method_5684(false);
            e.method_5834(false);
        }
    }

    private static void tickActive(MinecraftServer server, ActiveRitual r) {
        // Validate items survived
        for (class_1542 e : r.items) {
            // If any item is removed or its stack emptied, the ritual is cancelled and the others are
            // released. `done` stays false, so scanning resumes.
            if (e.method_31481() || e.method_6983().method_7960()) {
                // Cancel ritual safely
                release(r);
                active = null;
                return;
            }
        }

        r.age++;

        if (r.age % AMBIENT_SOUND_EVERY == 0) {
            r.world.method_43128(
                    null,
                    r.center.field_1352, r.center.field_1351, r.center.field_1350,
                    class_3417.field_15045,
                    class_3419.field_15245,
                    0.7f,
                    1.6f
            );
        }

        // Lift/ease then spin in a circle (classic “summon item” feel)
        double liftT = class_3532.method_15350(r.age / (double) RITUAL_LIFT_TICKS, 0.0, 1.0);
        // For example, age 8 gives liftT 0.5 and height 0.15 + 0.5·(3.2-0.15) = 1.675. From age 16
        // on liftT stays clamped at 1.
        double height = class_3532.method_16436(liftT, 0.15, LIFT_HEIGHT);

        // Turns at 0.25 rad per tick, so 60 ticks give 15 rad, about 2.4 turns.
        double rot = r.age * 0.25;
        int n = r.items.size();

        for (int i = 0; i < n; i++) {
            class_1542 it = r.items.get(i);

            // Items are spread evenly, 2π/7 ≈ 0.898 rad apart for seven, and each item's bob is
            // offset by 7 ticks so they do not rise and fall together.
            double ang = rot + (i * (Math.PI * 2.0 / n));
            double bob = Math.sin((r.age + i * 7) * 0.18) * 0.06;

            class_243 target = r.center.method_1031(
                    Math.cos(ang) * CIRCLE_RADIUS,
                    height + bob,
                    Math.sin(ang) * CIRCLE_RADIUS
            );

            // “Visual” motion: set position, keep velocity zero (no gravity)
            it.method_24203(target.field_1352, target.field_1351, target.field_1350);
            // Velocity is zeroed each tick so nothing drifts from the computed target before the
            // next tick.
            it.method_18799(class_243.field_1353);
        }

        // Sphere spell particles: rotating rings centered at the current item height
        if (r.age % PARTICLES_EVERY_TICKS == 0) {
            // The sphere radius 2.4 is wider than the item circle of 1.9, so the rings surround
            // the items.
            spawnSphereLines(r.world, r.center.method_1031(0, height, 0), 2.4, r.age);
        }

        // Finishes at age 60, on the same tick as the last ambient sound.
        if (r.age >= RITUAL_TOTAL_TICKS) {
            finishRitual(server, r);
        }
    }

    private static void finishRitual(MinecraftServer server, ActiveRitual r) {
        // Lightning bolt + thunder sound.
        class_1538 bolt = class_1299.field_6112.method_5883(r.world);
        // The bolt is spawned only if the entity type creates one.
        if (bolt != null) {
            bolt.method_24203(r.center.field_1352, r.center.field_1351 + 1.0, r.center.field_1350);
            r.world.method_8649(bolt);
        }
        r.world.method_43128(
                null,
                r.center.field_1352, r.center.field_1351, r.center.field_1350,
                class_3417.field_14865,
                class_3419.field_15252,
                10.0f,
                1.0f
        );

        // Remove the 7 items (consume)
        for (class_1542 e : r.items) e.method_31472();

        // Give the crown to the starter, dropping it if their inventory is full
        class_1799 crown = ModItems.SMP_CROWN.method_7854();

        // Returns null when the starter is no longer online.
        class_3222 starter = server.method_3760().method_14602(r.starterUuid);

        if (starter != null) {
            boolean insertedAll = starter.method_31548().method_7394(crown);
            // Whatever could not be inserted is dropped as a copy at the player with a small
            // upward velocity.
            if (!insertedAll && !crown.method_7960()) {
                class_1542 drop = new class_1542(starter.method_51469(), starter.method_23317(), starter.method_23318() + 0.6, starter.method_23321(), crown.method_7972());
                drop.method_18800(0.0, 0.15, 0.0);
                drop.method_6988();
                starter.method_51469().method_8649(drop);
            }

            starter.method_7353(class_2561.method_43470("§d§lThe SMP Crown has been found!"), false);
        } else {
            // fallback if they disconnected
            class_1542 drop = new class_1542(r.world, r.center.field_1352, r.center.field_1351 + 0.8, r.center.field_1350, crown);
            drop.method_18800(0.0, 0.15, 0.0);
            drop.method_6988();
            drop.method_5834(true);
            // Dropped where the bolt strikes, so it must not take the bolt's damage.
            drop.method_5684(true);
            r.world.method_8649(drop);
        }

        // done is set and saved before active is cleared, so the next tick stops at the done
        // check.
        done = true;
        save();

        active = null;
    }

    /**
     * Draws three rings of 12 points, giving 36 colored dust particles plus 6 sparkles at points 0
     * and 6 of each ring. It is called every 2 ticks, so about 30 times per ritual. Rings 0 and 2
     * use pink and ring 1 uses purple.
     */
    private static void spawnSphereLines(class_3218 world, class_243 center, double radius, int tick) {
        // Three crossing great-circle rings + a few sparkles.
        // Tick affects phase so it feels “alive”.
        double t = tick * 0.14;
        int pts = 12;

        for (int loop = 0; loop < 3; loop++) {
            double phase = t + loop * 0.9; // offset each ring
            boolean pink = (loop % 2 == 0);

            for (int i = 0; i < pts; i++) {
                double a = phase + (Math.PI * 2.0 * (i / (double) pts));

                class_243 p;
                if (loop == 0) {
                    // XY ring
                    p = new class_243(Math.cos(a) * radius, Math.sin(a) * radius, 0.0);
                } else if (loop == 1) {
                    // XZ ring
                    p = new class_243(Math.cos(a) * radius, 0.0, Math.sin(a) * radius);
                } else {
                    // YZ ring
                    p = new class_243(0.0, Math.cos(a) * radius, Math.sin(a) * radius);
                }

                class_243 pos = center.method_1019(p);

                // One-per-vertex gives a crisp “line” look.
                world.method_14199(
                        pink ? DUST_PINK : DUST_PURPLE,
                        pos.field_1352, pos.field_1351, pos.field_1350,
                        1,
                        0.0, 0.0, 0.0,
                        0.0
                );

                // Occasional extra sparkle / magic pop
                if (i % 6 == 0) {
                    world.method_14199(
                            class_2398.field_11207,
                            pos.field_1352, pos.field_1351, pos.field_1350,
                            1,
                            0.0, 0.0, 0.0,
                            0.0
                    );
                }
            }
        }
    }

    private static void load() {
        // loaded is set before the early returns, so save can later create the file even when none
        // existed.
        loaded = true;
        done = false;
        if (savePath == null) return;
        if (!Files.exists(savePath)) return;

        try (InputStream in = Files.newInputStream(savePath)) {
            class_2487 nbt = class_2507.method_10629(in, class_2505.method_53898());
            if (nbt != null) {
                // Any read failure leaves done false, so scanning continues.
                done = nbt.method_10577(NBT_DONE);
            }
        } catch (Exception ignored) {
            // If the file is corrupt, fail safe.
            done = false;
        }
    }

    private static void save() {
        // Write errors are ignored, which leaves the in-memory done unchanged for the rest of the
        // run.
        if (!loaded || savePath == null) return;
        try {
            Files.createDirectories(savePath.getParent());
            class_2487 nbt = new class_2487();
            nbt.method_10556(NBT_DONE, done);
            try (OutputStream out = Files.newOutputStream(savePath)) {
                class_2507.method_10634(nbt, out);
            }
        } catch (Exception ignored) {
        }
    }

}
