/*
 * Runs the server side of the crown's abilities: two timed modes (a strength aura and a max-health
 * drain bubble), a stun beam and a dash, all gated on wearing the crown and on one shared
 * cooldown. Packet receivers registered in init toggle the modes or fire the beam and dash. The
 * end-of-tick hook then runs tickPlayers to count timers down, expire modes and apply per-tick
 * effects, followed by tickShots to move beams and resolve their hits. Per-player State lives in
 * STATES and in-flight beams in SHOTS. Drain moves max health between players through attribute
 * modifiers with per-owner ids, which cleanupDrain strips whenever drain stops.
 */
package net.velmevia.luckyhands.util.crown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.velmevia.luckyhands.access.NoMomentumAccess;
import net.velmevia.luckyhands.init.ModItems;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

public class CrownAbilities {

    // Drain
    private static final double DRAIN_RADIUS = 3.0;
    /**
     * tickDrain scans on one tick and then skips the next 5, so a scan runs on every 6th tick.
     */
    private static final int DRAIN_SCAN_INTERVAL_TICKS = 5;
    /**
     * Amount taken from each victim's max health and added to the owner's max health per victim.
     */
    private static final double TWO_HEARTS_MAX_HEALTH = 4.0; // health points (2 hearts)

    // Stun beam
    private static final int BEAM_ARM_TICKS = 0;
    /**
     * 800 ticks. At BEAM_SPEED that is up to about 960 blocks of travel before the shot is
     * dropped.
     */
    private static final int BEAM_MAX_AGE_TICKS = 20 * 40;
    /**
     * Blocks per tick. The look vector is normalized before it is scaled, so this is the exact
     * step length.
     */
    private static final double BEAM_SPEED = 1.2;
    /**
     * How far ahead of the beam start the activation ring is centred.
     */
    private static final double BEAM_RING_FORWARD_OFFSET = 0.8;

    // Balance toggles (customize feel)
    private static final int NO_MOMENTUM_TICKS = 100; // 5 sec
    private static final int STRENGTH_ACTIVE_TICKS = 200; // 10 sec
    private static final int DRAIN_ACTIVE_TICKS = 300;    // 15 sec

    /**
     * Single global cooldown shared by all abilities.
     * While it runs, none of the abilities can be activated.
     */
    private static final int GLOBAL_COOLDOWN_TICKS = 300;

    // Momentum dash tuning
    private static final double DASH_POWER = 1.75;

    /**
     * Same post-decrement throttle as the drain scan, so unforced syncs go out on every 6th call.
     */
    private static final int HUD_SYNC_INTERVAL_TICKS = 5;

    // Particle builders
    private static final class_2390 DUST_PINK =
            new class_2390(new Vector3f(1.0f, 0.35f, 0.85f), 1.25f);

    private static final class_2390 DUST_PURPLE =
            new class_2390(new Vector3f(0.65f, 0.2f, 1.0f), 1.25f);

    /**
     * Used only for the strength aura particles in tickPlayers.
     */
    private static final class_2390 DUST_RED =
            new class_2390(new Vector3f(1.0f, 0.10f, 0.10f), 1.0f);

    /**
     * Mutable per-player ability state. Packet handlers reach it through server().execute, so
     * their changes run in the same server task loop as the tick handler rather than on the
     * network thread.
     */
    private static final class State {
        Mode mode = Mode.NONE;

        // Crit stacking (3 crits => status effect level II for 3 sec)
        int critCount = 0;

        // We track the full duration so we can sync progress to the client GUI.
        int modeTicksLeft = 0;
        /**
         * Set to GLOBAL_COOLDOWN_TICKS when a mode ends or a beam or dash fires, and counted down
         * by one each tick. While it is above zero every ability request is denied and mode
         * effects are skipped.
         */
        int globalCooldownTicks = 0;

        /**
         * Post-decremented in tickDrain. A value of 0 means the next drain tick scans at once.
         */
        int drainScanCooldown = 0;

        // Drain: track current victims and the drain modifier they currently have
        final Set<UUID> drainedVictims = new HashSet<>();
        /**
         * Victim count that the owner's current give modifier was sized for. setOwnerDrainHearts
         * compares against it to work out how much health to add.
         */
        int lastDrainCount = 0;

        // Beam anti-spam: short shared gap between shots. Global cooldown applies as soon as a shot is fired.
        int beamSpamCooldown = 0;

        // HUD sync throttle
        int hudSyncCooldown = 0;
    }

    /**
     * Keyed by player UUID. Entries are created only through state(), so tickPlayers skips players
     * who have never used a crown ability.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();

    private enum Mode {
        NONE,
        STRENGTH,
        DRAIN
    }

    /**
     * Total length sent to the client for progress display: STRENGTH gives 200, DRAIN gives 300,
     * and NONE gives 0.
     */
    private static int modeDurationTicks(Mode m) {
        return switch (m) {
            case STRENGTH -> STRENGTH_ACTIVE_TICKS;
            case DRAIN -> DRAIN_ACTIVE_TICKS;
            default -> 0;
        };
    }

    /**
     * When force is true the packet goes out at once and the throttle restarts. Otherwise sends
     * are spaced by hudSyncCooldown.
     */
    private static void syncHud(class_3222 player, State st, boolean force) {
        if (!force) {
            // Trace: after a send the counter is 5. The next five calls see 5, 4, 3, 2 and 1,
            // decrement and return. The sixth call sees 0 and sends.
            if (st.hudSyncCooldown-- > 0) return;
        }
        st.hudSyncCooldown = HUD_SYNC_INTERVAL_TICKS;

        // The client receives the enum ordinal (NONE 0, STRENGTH 1, DRAIN 2), so reordering Mode
        // changes what it decodes.
        byte modeOrd = (byte) st.mode.ordinal();
        int modeTotal = modeDurationTicks(st.mode);
        ServerPlayNetworking.send(player, new ModPackets.CrownHudSyncPayload(
                st.globalCooldownTicks,
                GLOBAL_COOLDOWN_TICKS,
                modeOrd,
                st.modeTicksLeft,
                modeTotal
        ));
    }

    /**
     * One in-flight beam. tickShots advances pos by vel each tick and tests the segment it
     * crossed.
     */
    private static final class Shot {
        /**
         * Only the UUID is kept, so tickShots looks the owner up again each tick and drops the
         * shot once that lookup fails.
         */
        final UUID owner;
        final class_3218 world;

        // Line beam:
        // - pos is where the beam segment ends this tick
        // - start->end defines a fast "scan strip" each tick so we never skip going through fast mobs
        class_243 pos;              // current end point
        final class_243 vel;        // per-tick velocity
        final class_243 dir;        // normalized forward
        final class_243 ringCenter; // ring in front of the eyes

        /**
         * Ticks since the shot was queued. It drives the ring growth and expiry.
         */
        int age = 0;
        /**
         * Ticks until the next fly sound. Starting at 0 makes the first tick play it.
         */
        int flySoundCooldown = 0;

        Shot(class_3222 owner, class_243 start, class_243 vel, class_243 ringCenter) {
            this.owner = owner.method_5667();
            this.world = owner.method_51469();
            this.pos = start;
            this.vel = vel;
            // Unit direction used to orient the activation ring. vel itself keeps its length of
            // BEAM_SPEED.
            this.dir = vel.method_1029();
            this.ringCenter = ringCenter;
        }
    }

    /**
     * Shared by all players. Only the fire handler adds to it, and only tickShots removes from it.
     */
    private static final List<Shot> SHOTS = new ArrayList<>();

    /** True when the wearer currently has STRENGTH fully active (crown + duration + not on global cooldown). */
    public static boolean isStrengthActive(class_3222 player) {
        // Uses get rather than state(), so a player with no entry gets false without one being
        // created.
        State st = STATES.get(player.method_5667());
        return st != null && st.mode == Mode.STRENGTH && isWearingCrown(player) && st.globalCooldownTicks <= 0;
    }

    public static void init() {
        // Cleanup safety
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            class_3222 p = handler.method_32311();
            // Removing the entry first means tickPlayers never sees this player again.
            // cleanupDrain then strips this owner's modifiers from everyone still online.
            State st = STATES.remove(p.method_5667());
            if (st != null) cleanupDrain(server, p.method_5667(), st);
        });

        // Packet: toggle STRENGTH (does NOT envoke DRAIN)
        ServerPlayNetworking.registerGlobalReceiver(
                ModPackets.ToggleStrengthPayload.ID,
                (payload, context) -> context.server().execute(() -> {
                    class_3222 player = context.player();
                    // Without the crown the request is dropped with no sound and no HUD sync.
                    if (!isWearingCrown(player)) return;

                    State st = state(player);
                    // Denied requests leave the cooldown unchanged, so spamming the key does not
                    // extend it.
                    if (st.globalCooldownTicks > 0) {
                        denySound(player);
                        // Still sync so the client can show progress/cooldown.
                        syncHud(player, st, true);
                        return;
                    }

                    // Toggle STRENGTH; denied while DRAIN is active
                    toggleModeStrict(player, st, Mode.STRENGTH);
                    // Forced so the client sees the new mode, or the cooldown started by toggling
                    // off, without waiting for the throttle.
                    syncHud(player, st, true);
                })
        );

        // Packet: toggle DRAIN (does NOT envoke STRENGTH)
        ServerPlayNetworking.registerGlobalReceiver(
                ModPackets.ToggleDrainPayload.ID,
                (payload, context) -> context.server().execute(() -> {
                    class_3222 player = context.player();
                    if (!isWearingCrown(player)) return;

                    State st = state(player);
                    if (st.globalCooldownTicks > 0) {
                        denySound(player);
                        syncHud(player, st, true);
                        return;
                    }

                    // Toggle DRAIN; denied while STRENGTH is active
                    toggleModeStrict(player, st, Mode.DRAIN);
                    // Forced for the same reason as the strength toggle.
                    syncHud(player, st, true);
                })
        );

        // Packet: fire stun beam -> triggers global cooldown
        ServerPlayNetworking.registerGlobalReceiver(
                ModPackets.FireStunShotPayload.ID,
                (payload, context) -> context.server().execute(() -> {
                    class_3222 player = context.player();
                    if (!isWearingCrown(player)) return;

                    State st = state(player);

                    if (st.globalCooldownTicks > 0) {
                        denySound(player);
                        syncHud(player, st, true);
                        return;
                    }
                    // The spam gap returns silently, with no deny sound or sync.
                    if (st.beamSpamCooldown > 0) return;

                    // Beam triggers global cooldown immediately; buffs do not.
                    forceAllAbilitiesOnCooldown(player, st);
                    syncHud(player, st, true);
                    // Counted down in tickPlayers, so the gap is 5 ticks.
                    st.beamSpamCooldown = 5;

                    class_243 look = player.method_5828(1.0f).method_1029();
                    // Starts 0.15 blocks ahead of the eyes along the normalized look, so the first
                    // segment does not begin inside the shooter.
                    class_243 start = player.method_33571().method_1019(look.method_1021(0.15));
                    class_243 vel = look.method_1021(BEAM_SPEED);

                    // 0.15 + 0.8 puts the ring centre 0.95 blocks in front of the eyes.
                    class_243 ringCenter = start.method_1019(look.method_1021(BEAM_RING_FORWARD_OFFSET));

                    player.method_37908().method_43128(
                            null,
                            player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_14703,
                            class_3419.field_15248,
                            0.9f, 0.10f
                    );

                    // Draw something on activation so you get feedback
                    spawnBeamStartRing(player.method_51469(), ringCenter, look, 0.35);

                    // Line beam: test the whole segment from eyes -> end immediately (first frame cannot skip)
                    class_243 end = start.method_1019(vel);
                    // Tests from the eyes rather than from start, so the first check covers 0.15 +
                    // 1.2 = 1.35 blocks, padded by 0.7 on every side.
                    class_238 seg = segmentBox(player.method_33571(), end).method_1014(0.7);
                    // A target this close is resolved on the firing tick, and the return below
                    // skips queueing a Shot.
                    class_1309 immediateHit = findFirstHitEntity(player.method_51469(), player, player.method_33571(), end, seg);
                    if (immediateHit != null) {
                        applyBeamHit(player, immediateHit);
                        return;
                    }

                    // The queued shot first moves on the next tick end, covering start + vel
                    // onward, which overlaps the segment just tested.
                    SHOTS.add(new Shot(player, start, vel, ringCenter));
                })
        );

        // Packet: dash -> triggers global cooldown
        ServerPlayNetworking.registerGlobalReceiver(
                ModPackets.DashPayload.ID,
                (payload, context) -> context.server().execute(() -> {
                    class_3222 player = context.player();
                    if (!isWearingCrown(player)) return;

                    State st = state(player);
                    if (st.globalCooldownTicks > 0) {
                        denySound(player);
                        syncHud(player, st, true);
                        return;
                    }

                    // Dash triggers global cooldown immediately; buffs do not.
                    forceAllAbilitiesOnCooldownSilent(player, st);
                    // Dash uses the silent variant because it plays its own sound below.
                    syncHud(player, st, true);

                    class_243 dir = player.method_5828(1.0f).method_1029();
                    // Guards against a zero look vector by falling back to +Z, so the dash always
                    // has a direction.
                    if (dir.method_1027() < 1.0e-6) dir = new class_243(0, 0, 1);

                    // Adds velocity rather than replacing it. A level look of (0,0,1) adds 1.75
                    // along Z on top of current motion.
                    player.method_5762(dir.field_1352 * DASH_POWER, dir.field_1351 * DASH_POWER, dir.field_1350 * DASH_POWER);
                    player.field_6037 = true;

                    player.method_51469().method_14199(
                            class_2398.field_11204,
                            player.method_23317(), player.method_23323(0.5), player.method_23321(),
                            18,
                            0.2, 0.1, 0.2,
                            0.02
                    );
                    player.method_37908().method_43128(
                            null,
                            player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_14879,
                            class_3419.field_15248,
                            0.7f, 1.6f
                    );
                })
        );

        // Crit (or any hit while STRENGTH is active) => add stack; 3 stacks => effect level II for 3 sec
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Every branch returns class_1269.field_5811, so this hook only counts hits and never
            // changes the attack itself.
            if (world.field_9236) return class_1269.field_5811;
            if (!(player instanceof class_3222 sp)) return class_1269.field_5811;
            if (!(entity instanceof class_1309)) return class_1269.field_5811;

            if (!isWearingCrown(sp)) return class_1269.field_5811;

            State st = state(sp);
            // While STRENGTH is active and off cooldown every hit on a class_1309 counts.
            // Otherwise only hits that pass isCriticalHit count.
            boolean crit = (st.mode == Mode.STRENGTH && st.globalCooldownTicks <= 0) || isCriticalHit(sp);
            if (crit) {
                st.critCount++;
                // The counter runs 1, 2, 3. On the third hit it resets to 0 and applies the effect
                // for 60 ticks. It persists across modes and cooldowns.
                if (st.critCount >= 3) {
                    st.critCount = 0;
                    // amplifier 1 => level II
                    sp.method_6092(new class_1293(class_1294.field_5917, 20 * 3, 1));
                }
            }
            return class_1269.field_5811;
        });

        // Tick loop
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Players are ticked before shots, so cooldowns and mode changes land before beams
            // move in the same tick.
            tickPlayers(server);
            tickShots(server);
        });
    }

    private static void tickPlayers(MinecraftServer server) {
        for (class_3222 p : server.method_3760().method_14571()) {
            State st = STATES.get(p.method_5667());
            if (st == null) continue;

            // Global cooldown always ticks down
            if (st.globalCooldownTicks > 0) st.globalCooldownTicks--;

            // Beam spam gap
            if (st.beamSpamCooldown > 0) st.beamSpamCooldown--;

            // Cooldowns above still tick without the crown. Taking it off clears the mode without
            // starting the global cooldown.
            if (!isWearingCrown(p)) {
                if (st.mode == Mode.DRAIN) cleanupDrain(server, p.method_5667(), st);
                st.mode = Mode.NONE;
                st.modeTicksLeft = 0;
                continue;
            }

            // Active mode timed
            if (st.mode != Mode.NONE) {
                // Example: STRENGTH starts at 200. On the 200th tick the counter reaches 0 and the
                // mode ends in the same pass.
                if (st.modeTicksLeft > 0) st.modeTicksLeft--;
                if (st.modeTicksLeft <= 0) {
                    // A timed-out mode starts the full global cooldown, just like toggling it off.
                    endActiveModeAndStartCooldown(p, st, server);
                    syncHud(p, st, true);
                }
            }

            // Active effects
            if (st.mode == Mode.STRENGTH && st.globalCooldownTicks <= 0) {
                // STRENGTH aura (short refreshed effect)
                p.method_6092(new class_1293(class_1294.field_5910, 40, 0, true, false, true));
                // red dust particles around the wearer
                p.method_51469().method_14199(
                        DUST_RED,
                        p.method_23317(), p.method_23323(0.65), p.method_23321(),
                        7, 0.35, 0.45, 0.35, 0.0
                );

            } else if (st.mode == Mode.DRAIN && st.globalCooldownTicks <= 0) {
                // The drain ring and scan run only while the mode is DRAIN and no cooldown is
                // running.
                tickDrain(p, st);
            } else {
                // Mode ended / cooling down -> ensure drain gone
                if (!st.drainedVictims.isEmpty() || st.lastDrainCount != 0) {
                    // Catch-all, so any victim set or owner bonus left after drain stops is
                    // cleared within a tick.
                    cleanupDrain(server, p.method_5667(), st);
                }
            }

            // Periodic HUD sync (throttled)
            syncHud(p, st, false);
        }
    }

    /**
     * Toggles one mode without switching directly between STRENGTH and DRAIN. The caller has
     * already checked the global cooldown.
     */
    private static void toggleModeStrict(class_3222 player, State st, Mode requested) {
        var sw = player.method_51469();
        if (st.mode == requested) {
            // Toggling the active mode off early still costs the full global cooldown.
            endActiveModeAndStartCooldown(player, st, sw.method_8503());
            return;
        }

        // If some other mode is active, deny (no silent switching between STRENGTH and DRAIN)
        if (st.mode != Mode.NONE) {
            // The other mode stays active, and no state changes here.
            denySound(player);
            return;
        }

        st.mode = requested;
        // The timer is restarted at the full duration, e.g. 300 ticks for DRAIN.
        st.modeTicksLeft = modeDurationTicks(requested);

        if (requested == Mode.STRENGTH) {
            sw.method_43128(
                    null,
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14703,
                    class_3419.field_15248,
                    0.6f, 1.4f
            );
        } else if (requested == Mode.DRAIN) {
            sw.method_43128(
                    null,
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_26980,
                    class_3419.field_15248,
                    0.8f, 1.6f
            );
        }
    }

    /**
     * Shared end path for toggle-off and timeout. Drain is cleaned up before the mode is cleared,
     * because cleanupDrain is skipped once mode is NONE.
     */
    private static void endActiveModeAndStartCooldown(class_3222 player, State st, MinecraftServer server) {
        if (st.mode == Mode.DRAIN) cleanupDrain(server, player.method_5667(), st);
        st.mode = Mode.NONE;
        st.modeTicksLeft = 0;
        // Assigns rather than adds, so ending a mode during a running cooldown restarts it at 300.
        st.globalCooldownTicks = GLOBAL_COOLDOWN_TICKS;

        player.method_51469().method_43128(
                null,
                player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_19344,
                class_3419.field_15248,
                0.6f, 1.6f
        );
    }

    /**
     * Beam path: cancels any active mode without the mode-end sound and starts the global
     * cooldown, with a quieter, higher-pitched cue.
     */
    private static void forceAllAbilitiesOnCooldown(class_3222 player, State st) {
        MinecraftServer server = player.method_51469().method_8503();
        // Stop active mode + cleanup
        if (st.mode == Mode.DRAIN) cleanupDrain(server, player.method_5667(), st);
        st.mode = Mode.NONE;
        st.modeTicksLeft = 0;

        // Global cooldown
        st.globalCooldownTicks = GLOBAL_COOLDOWN_TICKS;

        player.method_51469().method_43128(
                null,
                player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_19344,
                class_3419.field_15248,
                0.45f, 1.9f
        );
    }

    /**
     * Same state changes as forceAllAbilitiesOnCooldown, minus the sound.
     */
    private static void forceAllAbilitiesOnCooldownSilent(class_3222 player, State st) {
        MinecraftServer server = player.method_51469().method_8503();
        // Stop active mode + cleanup (no extra sound; dash handles its own sound)
        if (st.mode == Mode.DRAIN) cleanupDrain(server, player.method_5667(), st);
        st.mode = Mode.NONE;
        st.modeTicksLeft = 0;

        // Global cooldown
        st.globalCooldownTicks = GLOBAL_COOLDOWN_TICKS;
    }

    private static void denySound(class_3222 player) {
        player.method_51469().method_60511(
                null,
                player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15015,
                class_3419.field_15248,
                0.5f, 0.7f
        );
    }

    // -------- DRAIN (Warden-like bubble) --------

    private static void tickDrain(class_3222 owner, State st) {
        var sw = owner.method_51469();

        // Cosmetic ring every tick
        class_243 c = owner.method_19538().method_1031(0, 0.1, 0);
        // 32 points at radius 3. Example: i = 8 gives a = π/2, so the point sits at c.x and c.z +
        // 3.
        int points = 32;
        for (int i = 0; i < points; i++) {
            double a = (Math.PI * 2.0) * (i / (double) points);
            double x = c.field_1352 + Math.cos(a) * DRAIN_RADIUS;
            double z = c.field_1350 + Math.sin(a) * DRAIN_RADIUS;

            // Even indexes are pink and odd indexes purple, so the ring alternates colours.
            class_2390 dust = (i % 2 == 0) ? DUST_PINK : DUST_PURPLE;
            sw.method_14199(dust, x, c.field_1351, z, 1, 0.0, 0.0, 0.0, 0.0);
            // An extra particle goes where field_6012 + i is a multiple of 6, about 6 of the 32
            // points, and the set shifts as that value changes.
            if ((owner.field_6012 + i) % 6 == 0) {
                sw.method_14199(class_2398.field_43379, x, c.field_1351 + 0.15, z, 1, 0.02, 0.02, 0.02, 0.01);
            }
        }


        // Scan nearby players
        if (st.drainScanCooldown-- > 0) return;
        // Reset only after a scan, so the particle ring above still draws on every skipped tick.
        st.drainScanCooldown = DRAIN_SCAN_INTERVAL_TICKS;

        // The owner's box grows by 3 horizontally and 1.5 vertically. This is a box, so its
        // corners reach past the circular ring.
        class_238 box = owner.method_5829().method_1009(DRAIN_RADIUS, 1.5, DRAIN_RADIUS);
        // Excludes the owner, entities for which method_5805 is false, and players matching
        // method_7325 or method_7337.
        List<class_3222> inside = sw.method_8390(
                class_3222.class,
                box,
                p -> p.method_5805() && p != owner && !p.method_7325() && !p.method_7337()
        );

        // Add drain modifier to new victims
        Set<UUID> newInside = new HashSet<>();
        for (class_3222 v : inside) {
            // Victims already drained are kept without reapplying, so staying inside keeps the
            // same single modifier.
            newInside.add(v.method_5667());
            // Only newcomers get the take modifier and the sound, so staying inside does not
            // reapply it. A player whose take is refused is not counted.
            if (!st.drainedVictims.contains(v.method_5667())) {
                if (applyMaxHealthModifier(v, drainTakeId(owner.method_5667()), -TWO_HEARTS_MAX_HEALTH)) {
                    sw.method_43128(null, v.method_23317(), v.method_23318(), v.method_23321(), class_3417.field_17614, class_3419.field_15248, 0.4f, 1.4f);
                } else {
                    // Dropped so the owner gets no bonus for this player and the take is tried
                    // again on the next scan.
                    newInside.remove(v.method_5667());
                }
            }
        }

        // Remove drain modifier from victims that left
        for (UUID prev : new HashSet<>(st.drainedVictims)) {
            // Anyone in the old set but not the new one has left the bubble or was excluded by the
            // filter this scan.
            if (!newInside.contains(prev)) {
                class_3222 v = sw.method_8503().method_3760().method_14602(prev);
                // Offline players or players for whom method_5805 is false are removed from the
                // set without modifier removal or healing.
                if (v != null && v.method_5805()) {
                    removeMaxHealthModifier(v, drainTakeId(owner.method_5667()));
                    // Heals back the 4 points that were taken once the max has been raised again.
                    v.method_6025((float) TWO_HEARTS_MAX_HEALTH);
                }
            }
        }

        st.drainedVictims.clear();
        // The set is replaced wholesale, so it holds only players currently drained.
        st.drainedVictims.addAll(newInside);

        int count = st.drainedVictims.size();
        // The owner's modifier is rebuilt only when the victim count changes, not on every scan.
        if (count != st.lastDrainCount) {
            setOwnerDrainHearts(owner, st, count);
        }
    }

    /**
     * Example: going from 1 to 3 victims changes the bonus from 4 to 12, replaces the modifier
     * with +12 and heals 8. Going from 3 to 1 heals nothing and clamps current health to the lower
     * max.
     */
    private static void setOwnerDrainHearts(class_3222 owner, State st, int count) {
        double oldBonus = TWO_HEARTS_MAX_HEALTH * st.lastDrainCount;
        double newBonus = TWO_HEARTS_MAX_HEALTH * count;

        // replace the "give" modifier instead of stacking
        removeMaxHealthModifier(owner, drainGiveId(owner.method_5667()));

        if (count > 0) {
            // Refusal in applyMaxHealthModifier applies only to negative amounts, so a positive
            // bonus is applied whenever the attribute exists.
            applyMaxHealthModifier(owner, drainGiveId(owner.method_5667()), newBonus);
        }

        // if bonus increased, increase current health too; if decreased, clamp to new max
        if (newBonus > oldBonus) {
            owner.method_6025((float) (newBonus - oldBonus));
        }
        if (owner.method_6032() > owner.method_6063()) {
            owner.method_6033(owner.method_6063());
        }

        st.lastDrainCount = count;
    }

    /**
     * Undoes a drain: heals and strips the take modifier from recorded victims, then sweeps all
     * players, and resets the counters so a later drain starts fresh.
     */
    private static void cleanupDrain(MinecraftServer server, UUID ownerUuid, State st) {
        // Remove "take" from all current victims
        class_2960 takeId = drainTakeId(ownerUuid);
        class_2960 giveId = drainGiveId(ownerUuid);

        // Iterates a copy. Victims not found online are skipped and lose their record when the set
        // is cleared below.
        for (UUID victimId : new HashSet<>(st.drainedVictims)) {
            class_3222 victim = server.method_3760().method_14602(victimId);
            if (victim != null) {
                removeMaxHealthModifier(victim, takeId);
                // give back the drained health
                victim.method_6025((float) TWO_HEARTS_MAX_HEALTH);
            }
        }
        st.drainedVictims.clear();

        // Remove "give" from owner (and any weirdness)
        for (class_3222 p : server.method_3760().method_14571()) {
            // Every online player loses both ids for this owner, which covers the owner's give
            // modifier and any take modifier on a player not in the set.
            removeMaxHealthModifier(p, takeId);
            removeMaxHealthModifier(p, giveId);
            if (p.method_6032() > p.method_6063()) p.method_6033(p.method_6063());
        }

        st.lastDrainCount = 0;
        // Zero makes the next drain activation scan on its first tick.
        st.drainScanCooldown = 0;
    }

    // -------- BEAM (ranged stun) --------

    private static void tickShots(MinecraftServer server) {
        // Uses an explicit iterator so shots can be removed mid-loop without a
        // ConcurrentModificationException.
        Iterator<Shot> it = SHOTS.iterator();
        while (it.hasNext()) {
            Shot s = it.next();

            class_3222 owner = server.method_3760().method_14602(s.owner);
            // A shot whose owner is offline or matches method_7325 is dropped before it moves.
            if (owner == null || owner.method_7325()) {
                it.remove();
                continue;
            }

            class_243 prev = s.pos;
            // The shot moves first, and the collision checks below cover the whole prev to next
            // step, so a 1.2-block jump cannot skip a thin target.
            class_243 next = s.pos.method_1019(s.vel);
            s.pos = next;
            s.age++;

            // Visual start ring (quick "activation" frame)
            if (s.age <= 12) {
                // The radius grows by 0.2 per tick: 0.45 at age 1 and 2.65 at age 12, after which
                // the ring stops.
                spawnBeamStartRing(s.world, s.ringCenter, s.dir, 0.25 + s.age * 0.20);
            }

            // Draw the traveling beam segment every tick (beam look)
            spawnBeamSegmentParticles(s.world, prev, next);

            // Periodic flying sound
            if (s.flySoundCooldown-- <= 0) {
                // Trace: the post-decrement test fires at 0, then the counter is 6 and takes six
                // more ticks to reach 0 again, so the sound plays every 7th tick.
                s.flySoundCooldown = 6;
                s.world.method_43128(
                        null,
                        next.field_1352, next.field_1351, next.field_1350,
                        class_3417.field_15200,
                        class_3419.field_15248,
                        0.22f, 1.8f
                );
            }

            // Block collision with swept raycast so fast beam can't skip thin blocks
            class_239 blockHit = s.world.method_17742(new class_3959(
                    prev, next,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    owner
            ));

            // Any result other than field_1333 ends the shot before the entity test, so an entity
            // past the block on the same step is not hit.
            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                it.remove();
                continue;
            }

            // LINE hit scan: segment + margin each tick (not only "current position")
            if (s.age >= BEAM_ARM_TICKS) {
                // Padded by 0.55 so the candidate query covers entities whose expanded boxes touch
                // the segment.
                class_238 seg = segmentBox(prev, next).method_1014(0.55);
                class_1309 hit = findFirstHitEntity(s.world, owner, prev, next, seg);

                if (hit != null) {
                    // A hit consumes the shot, so a beam stuns at most one target.
                    applyBeamHit(owner, hit);
                    it.remove();
                    continue;
                }
            }

            // Expiration
            if (s.age > BEAM_MAX_AGE_TICKS) {
                // Checked last. A shot that hits on the tick it would expire still applies the
                // stun.
                it.remove();
            }
        }
    }

    /**
     * Stuns without damage: two effects for 40 ticks at amplifier 6, frozen ticks raised to at
     * least 60, and a no-momentum window for entities implementing NoMomentumAccess.
     */
    private static void applyBeamHit(class_3222 owner, class_1309 target) {
        // Apply effects without dealing damage.
        target.method_37222(new class_1293(class_1294.field_5909, 40, 6), owner);
        target.method_37222(new class_1293(class_1294.field_5901, 40, 6), owner);

        // Keep the target frozen for at least 60 ticks
        target.method_32317(Math.max(target.method_32312(), 60));

        // No-momentum window (prevents knockback/velocity application)
        if (target instanceof NoMomentumAccess access) {
            // Stored as an absolute time, 100 ticks after the target world's current method_8510
            // value.
            access.luckyhands$setNoMomentumUntil(target.method_37908().method_8510() + NO_MOMENTUM_TICKS);
        }

        // Sound impact
        owner.method_37908().method_43128(
                null,
                target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_15224,
                class_3419.field_15248,
                0.9f, 0.9f
        );

        // A second sound layered on the first at the target position.
        owner.method_37908().method_43128(
                null,
                target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_15069,
                class_3419.field_15248,
                0.7f, 1.3f
        );

        // Small burst at entity
        owner.method_51469().method_14199(
                class_2398.field_11236,
                target.method_23317(), target.method_23323(0.6), target.method_23321(),
                1, 0.0, 0.0, 0.0, 0.0
        );
    }

    /**
     * Builds a basis perpendicular to forward and places 30 points on a circle of the given radius
     * in that plane, facing along the beam.
     */
    private static void spawnBeamStartRing(class_3218 sw, class_243 center, class_243 forward, double radius) {
        class_243 f = forward.method_1029();

        class_243 worldUp = new class_243(0, 1, 0);
        class_243 right = f.method_1036(worldUp);
        // When forward is nearly vertical its cross product with world up is almost zero, so the X
        // axis is used instead.
        if (right.method_1027() < 1.0e-6) {
            right = f.method_1036(new class_243(1, 0, 0));
        }
        right = right.method_1029();

        // right × f gives a unit vector perpendicular to both, so right and up span the ring's
        // plane.
        class_243 up = right.method_1036(f).method_1029();

        int pts = 30;
        for (int i = 0; i < pts; i++) {
            double a = (Math.PI * 2.0) * (i / (double) pts);
            // Example: at a = 0 the point lies radius blocks along right, and at a = π/2 it lies
            // radius blocks along up.
            class_243 offset = right.method_1021(Math.cos(a) * radius).method_1019(up.method_1021(Math.sin(a) * radius));
            class_243 p = center.method_1019(offset);

            class_2390 dust = (i % 2 == 0) ? DUST_PURPLE : DUST_PINK;
            sw.method_14199(dust, p.field_1352, p.field_1351, p.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Draws the step a shot made this tick as evenly spaced dust, with sparser extra particles and
     * a small cap at the end point.
     */
    private static void spawnBeamSegmentParticles(class_3218 sw, class_243 from, class_243 to) {
        class_243 d = to.method_1020(from);
        double len = d.method_1033();
        // A zero-length step would give a zero direction, so nothing is drawn.
        if (len < 1.0e-6) return;

        // Example: a 1.2-block step gives 12 steps, so 13 dust points, with extra particles at i =
        // 0, 3, 6, 9 and 12. Steps shorter than 0.4 blocks still get 4.
        int steps = Math.max(4, (int) (len * 10.0)); // ~10 samples per block
        class_243 step = d.method_1021(1.0 / steps);

        class_243 p = from;
        for (int i = 0; i <= steps; i++) {
            class_2390 dust = (i % 2 == 0) ? DUST_PURPLE : DUST_PINK;
            sw.method_14199(dust, p.field_1352, p.field_1351, p.field_1350, 1, 0.01, 0.01, 0.01, 0.0);

            if (i % 3 == 0) {
                sw.method_14199(class_2398.field_11207, p.field_1352, p.field_1351, p.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
            }
            p = p.method_1019(step);
        }
        // Two particles at the far end mark the beam's head.
        sw.method_14199(
                class_2398.field_29644,
                to.field_1352, to.field_1351, to.field_1350,
                2,
                0.02, 0.02, 0.02,
                0.0
        );
    }

    /**
     * Returns the candidate whose expanded box the segment enters closest to start, or null if
     * none is crossed.
     */
    private static class_1309 findFirstHitEntity(class_3218 world, class_3222 owner, class_243 start, class_243 end, class_238 searchBox) {
        List<class_1309> candidates = world.method_8390(class_1309.class, searchBox,
                e -> e.method_5805()
                        && !e.method_5667().equals(owner.method_5667())
                        && !(e instanceof class_3222 sp && (sp.method_7325() || sp.method_7337()))
        );

        class_1309 best = null;
        double bestDist2 = Double.MAX_VALUE;

        for (class_1309 e : candidates) {
            // slightly expanded bounding box is more forgiving for long segments
            class_238 bb = e.method_5829().method_1014(0.30);
            // Clips the segment against the box. Empty means this candidate is beside the segment,
            // only inside the search box.
            Optional<class_243> hitPos = bb.method_992(start, end);
            if (hitPos.isPresent()) {
                // Squared distance is enough for ordering and avoids a square root.
                double d2 = start.method_1025(hitPos.get());
                if (d2 < bestDist2) {
                    bestDist2 = d2;
                    best = e;
                }
            }
        }
        return best;
    }

    // -------- Attribute modifier helpers --------

    private static boolean applyMaxHealthModifier(class_3222 player, class_2960 id, double amount) {
        // Returns false when the attribute is missing, so callers treat that like a refused drain.
        class_1324 inst = player.method_5996(class_5134.field_23716);
        if (inst == null) return false;

        // Prevent "killing yourself" from max health drains
        double projectedMax = player.method_6063() + amount;
        // Refuses a drain that would leave max health below 2. Example: a max of 5 minus 4 gives
        // 1, so nothing is applied and false is returned.
        if (amount < 0 && projectedMax < 2) {
            return false;
        }

        // Removing the id first makes this a replace. Calling twice with the same id leaves one
        // modifier.
        inst.method_6200(id);
        inst.method_26835(new class_1322(
                id,
                amount,
                class_1322.class_1323.field_6328
        ));

        // Lowering the max does not lower current health here, so it is clamped explicitly.
        if (player.method_6032() > player.method_6063()) {
            player.method_6033(player.method_6063());
        }
        return true;
    }

    /**
     * Does nothing if the attribute is missing.
     */
    private static void removeMaxHealthModifier(class_3222 player, class_2960 id) {
        class_1324 inst = player.method_5996(class_5134.field_23716);
        if (inst == null) return;
        inst.method_6200(id);
    }

    private static class_2960 drainTakeId(UUID ownerUuid) {
        // Each owner has its own id, so two owners draining one victim add two separate modifiers,
        // and removing one leaves the other.
        return class_2960.method_60655("luckyhands", "drain_take_" + ownerUuid);
    }

    private static class_2960 drainGiveId(UUID ownerUuid) {
        return class_2960.method_60655("luckyhands", "drain_give_" + ownerUuid);
    }

    // -------- Common --------

    private static boolean isWearingCrown(class_3222 player) {
        // Checks the stack at index 3 from method_31548's method_7372 against ModItems.SMP_CROWN.
        return player.method_31548().method_7372(3).method_31574(ModItems.SMP_CROWN);
    }

    private static State state(class_3222 player) {
        // Creates state lazily. Every packet handler and the attack hook go through this, so the
        // first use registers the player for tickPlayers.
        return STATES.computeIfAbsent(player.method_5667(), u -> new State());
    }

    private static boolean isCriticalHit(class_3222 p) {
        // Counts as a crit only while field_6017 is positive and all five listed checks are false.
        return p.field_6017 > 0.0F
                && !p.method_24828()
                && !p.method_6101()
                && !p.method_5799()
                && !p.method_5765()
                && !p.method_5624();
    }

    /**
     * Orders each axis, so the two points may come in any order. Example: (0,5,0) and (2,1,-1)
     * give min (0,1,-1) and max (2,5,0).
     */
    private static class_238 segmentBox(class_243 a, class_243 b) {
        double minX = Math.min(a.field_1352, b.field_1352);
        double minY = Math.min(a.field_1351, b.field_1351);
        double minZ = Math.min(a.field_1350, b.field_1350);
        double maxX = Math.max(a.field_1352, b.field_1352);
        double maxY = Math.max(a.field_1351, b.field_1351);
        double maxZ = Math.max(a.field_1350, b.field_1350);
        return new class_238(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
