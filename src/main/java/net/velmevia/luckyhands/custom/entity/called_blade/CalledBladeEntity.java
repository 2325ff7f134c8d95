/*
 * Drives a blade that hovers in front of its summoning player and, once a player hits it, flies
 * forward, grows and explodes. Six synced data entries carry all the shared state: mode, summoner
 * id, render stack, scale, and the locked yaw and pitch. The server writes them, and the client
 * reads them to place and draw the blade; flyingTicks stays on the server apart from save data.
 * The per-tick method switches on mode. Orbit snaps the blade to computeOrbitPosition, while
 * flight steers, grows and raycasts, then ends in explode on impact or timeout. Outside of loading
 * saved data, launchFromPlayer is the only orbit-to-flight transition, and it is reached from the
 * attack and damage hooks.
 */
package net.velmevia.luckyhands.custom.entity.called_blade;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1675;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_265;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_6903;

public class CalledBladeEntity extends class_1297 {
    /**
     * The server's tick treats any value other than MODE_ORBIT as flight. The client only moves
     * the blade when the value is exactly MODE_FLYING.
     */
    private static final class_2940<Integer> MODE = class_2945.method_12791(CalledBladeEntity.class, class_2943.field_13327);
    private static final class_2940<Optional<UUID>> SUMMONER_UUID = class_2945.method_12791(CalledBladeEntity.class, class_2943.field_13313);
    private static final class_2940<class_1799> RENDER_STACK = class_2945.method_12791(CalledBladeEntity.class, class_2943.field_13322);
    private static final class_2940<Float> BLADE_SCALE = class_2945.method_12791(CalledBladeEntity.class, class_2943.field_13320);
    /**
     * Captured at launch and reapplied every flying tick, so the blade keeps facing its launch
     * direction rather than turning with its velocity.
     */
    private static final class_2940<Float> LOCKED_YAW = class_2945.method_12791(CalledBladeEntity.class, class_2943.field_13320);
    private static final class_2940<Float> LOCKED_PITCH = class_2945.method_12791(CalledBladeEntity.class, class_2943.field_13320);

    private static final int MODE_ORBIT = 0;
    private static final int MODE_FLYING = 1;

    private static final double ORBIT_DISTANCE = 1.25;
    private static final double ORBIT_Y_OFFSET = 0.0;
    private static final double FLY_SPEED = 0.85;
    /**
     * 200 ticks of flight, after which the blade explodes wherever it is.
     */
    private static final int MAX_FLY_TICKS = 20 * 10;
    /**
     * Starting from 1.0, the scale reaches MAX_SCALE 8.0 after about 117 flying ticks ((8 - 1) /
     * 0.06 ≈ 116.7), well inside MAX_FLY_TICKS.
     */
    private static final float GROW_PER_TICK = 0.06f;
    private static final float MAX_SCALE = 8.0f;
    /**
     * Explosion radius is BASE_RADIUS + (scale - 1) * RADIUS_PER_SCALE, which is 6 at scale 1 and
     * 34 at scale 8.
     */
    private static final float BASE_RADIUS = 6.0f;
    private static final float RADIUS_PER_SCALE = 4.0f;
    /**
     * Peak damage is BASE_DAMAGE * scale, so 6 at scale 1 and 48 at scale 8.
     */
    private static final float BASE_DAMAGE = 6.0f;
    /**
     * Half-edge of the cubic hitbox at scale 1; method_33332 multiplies it by the scale, giving
     * 0.35 * 8 = 2.8 at full growth.
     */
    private static final double HITBOX_HALF_SIZE_BASE = 0.35;
    /**
     * A blade whose summoner can't be found is discarded only once field_6012 exceeds this value.
     */
    private static final int SUMMONER_GRACE_TICKS = 5;
    private static final float MAX_DAMAGE_CAP = 50.0f;

    /**
     * Server-side flight counter. It is reset while orbiting and on launch, and saved as
     * FlyingTicks; it is not synced, so the client never uses it.
     */
    private int flyingTicks = 0;

    public CalledBladeEntity(class_1299<? extends CalledBladeEntity> type, class_1937 world) {
        super(type, world);
        this.method_5875(true);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(MODE, MODE_ORBIT);
        builder.method_56912(SUMMONER_UUID, Optional.empty());
        builder.method_56912(RENDER_STACK, class_1799.field_8037);
        builder.method_56912(BLADE_SCALE, 1.0f);
        builder.method_56912(LOCKED_YAW, 0.0f);
        builder.method_56912(LOCKED_PITCH, 0.0f);
    }

    public boolean method_30948() {
        return false;
    }

    public boolean method_5810() {
        return false;
    }

    public boolean isPickable() {
        return true;
    }

    public float method_5871() {
        return 0.25f;
    }

    public boolean method_5863() {
        return true;
    }

    public boolean method_49108() {
        return true;
    }

    public boolean method_5732() {
        return true;
    }

    /**
     * Builds a cube centered on the position rather than a box resting on it. The half-size is
     * scaled by the blade scale but never drops below the base, so a scale under 1 still gives
     * 0.35.
     */
    protected class_238 method_33332() {
        double radius = HITBOX_HALF_SIZE_BASE * Math.max(1.0, this.getBladeScale());
        return new class_238(method_23317() - radius, method_23318() - radius, method_23321() - radius, method_23317() + radius, method_23318() + radius, method_23321() + radius);
    }

    public void setSummoner(class_1657 player) {
        this.field_6011.method_12778(SUMMONER_UUID, Optional.of(player.method_5667()));
    }

    public UUID getSummonerUuid() {
        return this.field_6011.method_12789(SUMMONER_UUID).orElse(null);
    }

    public boolean isOrbiting() {
        return this.field_6011.method_12789(MODE) == MODE_ORBIT;
    }

    public float getBladeScale() {
        return this.field_6011.method_12789(BLADE_SCALE);
    }

    public void setRenderStack(class_1799 stack) {
        this.field_6011.method_12778(RENDER_STACK, stack == null ? class_1799.field_8037 : stack);
    }

    public class_1799 getRenderStack() {
        return this.field_6011.method_12789(RENDER_STACK);
    }

    public float getLockedYaw() {
        return this.field_6011.method_12789(LOCKED_YAW);
    }

    public float getLockedPitch() {
        return this.field_6011.method_12789(LOCKED_PITCH);
    }

    /**
     * Aims 1.25 blocks from the eye along the summoner's look vector. If a block raycast from the
     * eye hits anything first, the blade is placed 0.25 back from the hit point so it stays out of
     * the wall. The method is static and depends only on the player, so the client and server get
     * the same spot.
     */
    public static class_243 computeOrbitPosition(class_1657 summoner) {
        class_243 eye = summoner.method_33571();
        class_243 forward = summoner.method_5720().method_1029();
        class_243 desired = eye.method_1019(forward.method_1021(ORBIT_DISTANCE)).method_1031(0.0, ORBIT_Y_OFFSET, 0.0);
        class_3965 blockHitResult = summoner.method_37908()
                .method_17742(new class_3959(eye, desired, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, summoner));
        if (blockHitResult.method_17783() != class_239.class_240.field_1333) {
            return blockHitResult.method_17784().method_1020(forward.method_1021(0.25)).method_1031(0.0, ORBIT_Y_OFFSET, 0.0);
        }
        return desired;
    }

    /**
     * Scale changes reach the client through this hook, so the client rebuilds its box here as
     * well. Without it, the client's box would keep its old size.
     */
    @Override
    public void method_5674(class_2940<?> data) {
        super.method_5674(data);
        if (BLADE_SCALE.equals(data)) {
            this.method_5857(this.method_33332());
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236) {
            // Client-side: follow the summoner locally for smooth orbiting
            class_1657 summoner = getSummonerPlayer();
            if (summoner != null && isOrbiting()) {
                class_243 orbitPos = computeOrbitPosition(summoner);
                this.method_23327(orbitPos.field_1352, orbitPos.field_1351, orbitPos.field_1350);
                this.method_36456(summoner.method_36454());
                this.method_36457(summoner.method_36455());
                this.method_18799(class_243.field_1353);
            } else if (this.field_6011.method_12789(MODE) == MODE_FLYING) {
                // Flying mode: move locally along the current velocity
                this.method_5784(class_1313.field_6308, this.method_18798());
                this.method_36456(getLockedYaw());
                this.method_36457(getLockedPitch());
            }
            return;
        }

        // Server path. A missing summoner is tolerated for SUMMONER_GRACE_TICKS, while a dead one
        // discards the blade at once, whatever the mode.
        class_1657 summoner = getSummonerPlayer();

        if (summoner == null) {
            if (this.field_6012 > SUMMONER_GRACE_TICKS) {
                this.method_31472();
            }
            return;
        }
        if (!summoner.method_5805()) {
            this.method_31472();
            return;
        }

        // Orbiting resets all flight state each tick: pose copied from the summoner, velocity
        // zeroed, flyingTicks set to 0, and scale forced back to 1 with the box rebuilt.
        if (isOrbiting()) {
            class_243 orbitPos = computeOrbitPosition(summoner);
            this.method_5808(orbitPos.field_1352, orbitPos.field_1351, orbitPos.field_1350, summoner.method_36454(), summoner.method_36455());
            this.method_18799(class_243.field_1353);
            this.flyingTicks = 0;
            if (this.field_6011.method_12789(BLADE_SCALE) != 1.0f) {
                this.field_6011.method_12778(BLADE_SCALE, 1.0f);
                this.method_5857(this.method_33332());
            }
            return;
        }

        // Checked before moving. A blade already overlapping a non-empty collision shape explodes
        // in place; the box is grown by 0.001 so that merely touching counts.
        if (this.touchingSolidBlock(this.method_5829().method_1014(0.001))) {
            this.explode(summoner);
            return;
        }

        this.flyingTicks++;
        // The synced value and the box are updated only when the scale actually changed, so once
        // it sits at 8 no further update is sent.
        float scale = this.field_6011.method_12789(BLADE_SCALE);
        float newScale = Math.min(MAX_SCALE, scale + GROW_PER_TICK);
        if (newScale != scale) {
            this.field_6011.method_12778(BLADE_SCALE, newScale);
            this.method_5857(this.method_33332());
        }

        // Keeps the speed fixed at 0.85 per tick. Any existing velocity is rescaled to that
        // length, and a near-zero one (squared length below 1e-7) is replaced by the facing
        // direction, so normalization never runs on a zero vector.
        class_243 velocity = this.method_18798();
        if (velocity.method_1027() < 1.0e-7) {
            velocity = this.method_5720().method_1029().method_1021(FLY_SPEED);
        } else {
            velocity = velocity.method_1029().method_1021(FLY_SPEED);
        }
        this.method_18799(velocity);
        this.method_36456(getLockedYaw());
        this.method_36457(getLockedPitch());

        // The raycast covers the whole coming step before the move, so anything within the next
        // 0.85 blocks triggers explode before the blade passes through it.
        class_239 hit = this.raycastForHit(summoner);
        if (hit.method_17783() != class_239.class_240.field_1333) {
            this.explode(summoner);
            return;
        }
        if (this.flyingTicks >= MAX_FLY_TICKS) {
            this.explode(summoner);
            return;
        }

        // After the move, a collision flag, being inside a wall, or touching a solid shape ends
        // the flight. This catches hits the block raycast misses, since that raycast follows only
        // the center point while the box can reach 2.8 in half-width.
        this.method_5784(class_1313.field_6308, this.method_18798());
        if (this.field_5976 || this.field_5992 || this.method_5757() || this.touchingSolidBlock(this.method_5829().method_1014(0.001))) {
            this.explode(summoner);
        }
    }

    /**
     * Returns true at the first non-empty shape among the collisions in the box, and false when
     * there are none.
     */
    private boolean touchingSolidBlock(class_238 box) {
        for (class_265 shape : this.method_37908().method_20812(this, box)) {
            if (!shape.method_1110()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null when no id is stored or when that player isn't found in this world; the tick treats
     * both cases as a missing summoner.
     */
    private class_1657 getSummonerPlayer() {
        UUID id = getSummonerUuid();
        if (id == null) return null;
        return this.method_37908().method_18470(id);
    }

    /**
     * On the server, any player hit on an orbiting blade launches it, including a hit from the
     * summoner. Once the blade is flying, a later pass through the damage hook sees it as no
     * longer orbiting, so it is not launched twice.
     */
    @Override
    public boolean method_5698(class_1297 attacker) {
        if (!this.method_37908().field_9236 && this.isOrbiting() && attacker instanceof class_1657 player) {
            this.launchFromPlayer(player);
        }
        return true;
    }

    /**
     * The blade never accepts damage, since every path returns false. On the server, damage whose
     * attacker is a player still launches an orbiting blade, so indirect hits credited to a player
     * count too.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (this.method_31481()) {
            return false;
        }
        if (!this.method_37908().field_9236 && this.isOrbiting()) {
            class_1297 attacker = source.method_5529();
            if (attacker instanceof class_1657 player) {
                this.launchFromPlayer(player);
            }
            return false;
        }
        return false;
    }

    /**
     * Order matters. Angles are locked from the blade's current rotation, which orbiting copied
     * from the summoner, before anything else changes; then the mode flips and the scale resets
     * with a fresh box. The blade steps 0.35 ahead along the launcher's look vector and moves that
     * way at FLY_SPEED. If the launcher isn't the summoner, the path follows the launcher while
     * the locked angles follow the summoner.
     */
    private void launchFromPlayer(class_1657 launcher) {
        float lockedYaw = this.method_36454();
        float lockedPitch = this.method_36455();
        this.field_6011.method_12778(LOCKED_YAW, lockedYaw);
        this.field_6011.method_12778(LOCKED_PITCH, lockedPitch);
        this.field_6011.method_12778(MODE, MODE_FLYING);
        this.field_6011.method_12778(BLADE_SCALE, 1.0f);
        this.method_5857(this.method_33332());
        this.flyingTicks = 0;
        class_243 dir = launcher.method_5720().method_1029();
        class_243 start = this.method_19538().method_1019(dir.method_1021(0.35));
        this.method_23327(start.field_1352, start.field_1351, start.field_1350);
        this.method_18799(dir.method_1021(FLY_SPEED));
        this.method_36456(lockedYaw);
        this.method_36457(lockedPitch);
        this.method_37908().method_60511(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15001, class_3419.field_15248, 0.7f, 1.25f);
    }

    /**
     * Tests the segment from the position to position + velocity against blocks, and against
     * entities that pass canHitEntity inside the swept box grown by 1. When both hit, the nearer
     * wins by squared distance, and a tie goes to the entity. With no entity hit, the block
     * result, possibly a miss, is returned.
     */
    private class_239 raycastForHit(class_1657 summoner) {
        class_243 start = this.method_19538();
        class_243 end = start.method_1019(this.method_18798());
        class_3965 blockHit = this.method_37908().method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        class_238 box = this.method_5829().method_18804(this.method_18798()).method_1014(1.0);
        class_3966 entityHit = class_1675.method_18077(this.method_37908(), this, start, end, box, e -> this.canHitEntity(e, summoner));
        if (entityHit == null) return blockHit;
        if (blockHit != null && blockHit.method_17783() != class_239.class_240.field_1333) {
            double blockDist = start.method_1025(blockHit.method_17784());
            double entityDist = start.method_1025(entityHit.method_17784());
            return entityDist <= blockDist ? entityHit : blockHit;
        }
        return entityHit;
    }

    /**
     * Only living, non-spectator entities qualify, and the summoner is excluded by UUID
     * comparison.
     */
    private boolean canHitEntity(class_1297 e, class_1657 summoner) {
        if (!(e instanceof class_1309 living)) return false;
        if (!living.method_5805() || living.method_7325()) return false;
        return summoner == null || !e.method_5667().equals(summoner.method_5667());
    }

    /**
     * The early return on the client is what makes the server cast below hold. Example at scale
     * 4.5: radius 6 + 3.5 * 4 = 20, maxDamage 27, progress 0.5, 550 particles. Candidates come
     * from a cube of half-size radius and are then filtered by true distance, so entities in the
     * cube's corners are skipped.
     */
    private void explode(class_1657 summoner) {
        if (this.method_37908().field_9236) return;
        class_3218 serverWorld = (class_3218) this.method_37908();
        float scale = class_3532.method_15363(this.field_6011.method_12789(BLADE_SCALE), 1.0f, MAX_SCALE);
        float radius = BASE_RADIUS + (scale - 1.0f) * RADIUS_PER_SCALE;
        float maxDamage = BASE_DAMAGE * scale;
        float progress = (scale - 1.0f) / (MAX_SCALE - 1.0f);
        int particleCount = class_3532.method_15340((int) (100 + progress * 900), 100, 1000);
        serverWorld.method_14199(class_2398.field_11207, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), particleCount, 1.0, 1.0, 1.0, 1.0);
        serverWorld.method_60511(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_15152, class_3419.field_15248, 0.7f, 1.35f);
        class_238 area = new class_238(this.method_23317() - radius, this.method_23318() - radius, this.method_23321() - radius, this.method_23317() + radius, this.method_23318() + radius, this.method_23321() + radius);
        List<class_1309> targets = serverWorld.method_8390(class_1309.class, area, candidate ->
            candidate.method_5805() && !candidate.method_7325() && (summoner == null || !candidate.method_5667().equals(summoner.method_5667())));
        // Damage is credited to the summoner when there is one.
        class_1282 src = summoner != null ? serverWorld.method_48963().method_48802(summoner) : serverWorld.method_48963().method_48830();
        for (class_1309 target : targets) {
            double dist = Math.sqrt(target.method_5858(this));
            if (dist > radius) continue;
            // Damage falls linearly from full at the center to 25% at the edge, and never below 1.
            // Example: 10 blocks out in a radius of 20 with maxDamage 27 gives falloff 0.5 and 27
            // * (0.25 + 0.75 * 0.5) = 16.875.
            float falloff = 1.0f - (float) (dist / radius);
            float dmg = Math.max(1.0f, maxDamage * (0.25f + 0.75f * falloff));
            dmg = Math.min(dmg, MAX_DAMAGE_CAP);
            target.method_5643(src, dmg);
        }
        this.method_31472();
    }

    /**
     * Missing or wrongly typed keys fall back: no Summoner clears the owner, no Scale gives 1, and
     * no FlyingTicks gives 0. Mode, the locked angles and RenderStack keep their current values
     * when absent, and an unparseable stack becomes empty. The box is rebuilt last so it matches
     * the loaded scale.
     */
    @Override
    protected void method_5749(class_2487 nbt) {
        // tag type 3 = int, 5 = float
        if (nbt.method_10573("Mode", 3)) {
            this.field_6011.method_12778(MODE, nbt.method_10550("Mode"));
        }
        if (nbt.method_25928("Summoner")) {
            this.field_6011.method_12778(SUMMONER_UUID, Optional.of(nbt.method_25926("Summoner")));
        } else {
            this.field_6011.method_12778(SUMMONER_UUID, Optional.empty());
        }
        if (nbt.method_10573("Scale", 5)) {
            this.field_6011.method_12778(BLADE_SCALE, nbt.method_10583("Scale"));
        } else {
            this.field_6011.method_12778(BLADE_SCALE, 1.0f);
        }
        if (nbt.method_10573("FlyingTicks", 3)) {
            this.flyingTicks = nbt.method_10550("FlyingTicks");
        } else {
            this.flyingTicks = 0;
        }
        if (nbt.method_10573("LockedYaw", 5)) {
            this.field_6011.method_12778(LOCKED_YAW, nbt.method_10583("LockedYaw"));
        }
        if (nbt.method_10573("LockedPitch", 5)) {
            this.field_6011.method_12778(LOCKED_PITCH, nbt.method_10583("LockedPitch"));
        }
        if (nbt.method_10545("RenderStack")) {
            class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, this.method_37908().method_30349());
            class_1799 stack = class_1799.field_24671.parse(ops, nbt.method_10580("RenderStack")).result()
                    .orElse(class_1799.field_8037);
            this.field_6011.method_12778(RENDER_STACK, stack);
        }
        this.method_5857(this.method_33332());
    }

    /**
     * Writes the keys read above. Summoner is left out when there is none, so reading clears it,
     * and RenderStack is left out if encoding produces no result.
     */
    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Mode", this.field_6011.method_12789(MODE));
        UUID id = getSummonerUuid();
        if (id != null) nbt.method_25927("Summoner", id);
        nbt.method_10548("Scale", this.field_6011.method_12789(BLADE_SCALE));
        nbt.method_10569("FlyingTicks", this.flyingTicks);
        nbt.method_10548("LockedYaw", this.field_6011.method_12789(LOCKED_YAW));
        nbt.method_10548("LockedPitch", this.field_6011.method_12789(LOCKED_PITCH));
        class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, this.method_37908().method_30349());
        class_1799.field_24671.encodeStart(ops, this.getRenderStack()).result()
                .ifPresent(encoded -> nbt.method_10566("RenderStack", encoded));
    }
}
