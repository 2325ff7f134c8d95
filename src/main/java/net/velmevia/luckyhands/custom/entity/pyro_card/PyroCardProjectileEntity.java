/*
 * Defines a thrown card projectile that ignites on impact. It bursts at once when it hits an
 * entity, or after sitting for 40 ticks in the state flagged by field_7588. Each tick, method_5773
 * counts time in that state and spawns fuse particles. fireBurst then runs once: it damages and
 * ignites nearby living entities, primes TNT, destroys class_1701 carts, spawns layered particle
 * shells and places fire blocks. The card stack, the simulated flag and the burst state are kept
 * in tracked data and NBT, and the renderer reads groundTime through the scale and alpha getters.
 */
package net.velmevia.luckyhands.custom.entity.pyro_card;

import net.velmevia.luckyhands.init.ModEntities;
import net.velmevia.luckyhands.init.ModItems;
import net.velmevia.luckyhands.init.ModSounds;
import net.velmevia.luckyhands.util.CardProjectileRenderable;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1541;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1701;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4770;
import net.minecraft.class_6903;

import org.jetbrains.annotations.Nullable;

public class PyroCardProjectileEntity extends class_1665 implements CardProjectileRenderable {
    @Override
    public class_2960 luckyhands$getProjectileTexture() {
        return class_2960.method_60655("luckyhands", "textures/entity/pyro_card_projectile.png");
    }

    /**
     * Tracked data keys, each registered against this class; method_5693 must give every one of
     * them a default, or reads through field_6011 have no value to return.
     */
    private static final class_2940<Byte>    LOYALTY  = class_2945.method_12791(PyroCardProjectileEntity.class, class_2943.field_13319);
    private static final class_2940<Boolean> ENCHANTED = class_2945.method_12791(PyroCardProjectileEntity.class, class_2943.field_13323);
    private static final class_2940<class_1799> CARD_STACK = class_2945.method_12791(PyroCardProjectileEntity.class, class_2943.field_13322);
    private static final class_2940<Boolean> SIMULATED = class_2945.method_12791(PyroCardProjectileEntity.class, class_2943.field_13323);

    /**
     * 40 ticks of the field_7588 state before the burst; getCurrentScale and getCurrentAlpha use
     * the same span for their fade.
     */
    private static final int   GROUND_FUSE_TICKS       = 40;
    private static final float FIRE_SPHERE_RADIUS      = 5f;
    private static final int   FIRE_SPHERE_POINTS      = 340;
    private static final int   FIRE_SPHERE_LAYERS      = 5;      // Multiple shells
    private static final int   CORE_FLAMES             = 90;
    private static final int   CORE_SOUL               = 30;
    private static final int   SMOKE_COUNT             = 16;
    private static final int   LAVA_SPARKS             = 30;
    private static final int   FIRE_PLACEMENT_RADIUS   = 3;
    private static final int   FIRE_PLACEMENT_ATTEMPTS = 24;

    // Damage tuning
    private static final float EFFECT_RADIUS           = 8f;
    private static final int   FIRE_SECONDS            = 10;
    private static final float BURST_DAMAGE            = 7f;
    private static final float TNT_TRIGGER_RADIUS      = 8f;

    /**
     * Once true, method_7434 returns null, so the projectile stops hitting entities; set by the
     * first entity hit, by the burst, or once field_7576 passes 4.
     */
    private boolean dealtDamage;
    /**
     * Guards fireBurst so the burst runs once; also saved so that a reloaded entity that has
     * already burst skips the rest of the tick logic.
     */
    private boolean exploded;
    private int     slot             = -1;
    public  int     returnTimer;
    public  class_241 groundedOffset;
    private float   rotation;

    /**
     * Ticks spent in the field_7588 state; reset to 0 on any tick where that flag is false, so the
     * fuse restarts if the card leaves that state.
     */
    private int groundTime = 0;

    public PyroCardProjectileEntity(class_1299<? extends class_1665> entityType, class_1937 world) {
        super(entityType, world);
        this.field_7572 = class_1665.class_1666.field_7592;
        this.method_57313(ModItems.PYRO_CARD.method_7854());
    }

    /**
     * The card is copied twice, once into CARD_STACK and once more into method_57313, so the two
     * holders never share one stack instance, and edits to the caller's card reach neither. The
     * spawn point is the owner's x and z, and 0.1 below method_23320.
     */
    public static PyroCardProjectileEntity create(class_1937 world, class_1309 owner, class_1799 card, boolean simulate) {
        PyroCardProjectileEntity pyroCard = new PyroCardProjectileEntity(ModEntities.PYRO_CARD_PROJECTILE, world);
        pyroCard.method_7432(owner);
        pyroCard.method_23327(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        class_1799 cardStack = card.method_7972();
        pyroCard.field_6011.method_12778(CARD_STACK, cardStack);
        pyroCard.method_57313(cardStack.method_7972());
        pyroCard.field_6011.method_12778(LOYALTY, (byte)0);
        pyroCard.field_6011.method_12778(ENCHANTED, cardStack.method_7958());
        pyroCard.field_6011.method_12778(SIMULATED, simulate);
        pyroCard.field_7572 = class_1665.class_1666.field_7592;
        return pyroCard;
    }

    private void setCardStack(class_1799 cardStack) {
        this.field_6011.method_12778(CARD_STACK, cardStack);
        this.method_57313(cardStack.method_7972());
    }

    @Override protected class_1799 method_57314() { return ModItems.PYRO_CARD.method_7854(); }
    public static PyroCardProjectileEntity create(class_1937 world, class_1309 owner) { return create(world, owner, new class_1799(ModItems.PYRO_CARD), false); }

    @Override protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(LOYALTY, (byte)0);
        builder.method_56912(ENCHANTED, false);
        builder.method_56912(CARD_STACK, ModItems.PYRO_CARD.method_7854());
        builder.method_56912(SIMULATED, false);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // After the burst, the fuse and return logic is skipped for any ticks that run before
        // method_31472 takes effect.
        if (exploded) return;

        if (this.field_7588) {
            groundTime++;

            // Fuse particles appear on every second tick, where method_8608 is false; for example,
            // ticks 2, 4, …, 38 give 19 puffs before the burst at 40.
            if (!this.method_37908().method_8608() && (groundTime % 2 == 0)) {
                spawnFuseFireParticles();
            }

            if (!this.method_37908().method_8608() && groundTime >= GROUND_FUSE_TICKS) {
                fireBurst();
                return;
            }
        } else {
            groundTime = 0;
        }

        // field_7576 above 4 also ends entity hits, in the same way as a real hit.
        if (this.field_7576 > 4) this.dealtDamage = true;

        class_1297 owner = this.method_24921();
        byte loyalty = this.field_6011.method_12789(LOYALTY);

        // Pulling the card back needs a positive LOYALTY, a non-simulated card, either dealtDamage
        // or method_7441, and an owner; when the owner fails method_5805, the card is removed
        // instead.
        if (loyalty > 0 && !this.field_6011.method_12789(SIMULATED) && (this.dealtDamage || this.method_7441()) && owner != null) {
            if (!owner.method_5805()) {
                this.method_31472();
            } else {
                this.method_7433(true);
                class_243 toOwner = owner.method_33571().method_1020(this.method_19538());
                // Each tick, the y offset to the owner's method_33571 is closed by 1.5% per
                // loyalty level; with loyalty 2 and the owner 4 blocks above, the card rises 0.12.
                this.method_23327(this.method_23317(), this.method_23318() + toOwner.field_1351 * 0.015 * loyalty, this.method_23321());
                if (this.method_37908().field_9236) this.field_5971 = this.method_23318();
                double pull = 0.05 * loyalty;
                // Velocity keeps 95% of itself and adds the unit direction to the owner scaled by
                // 0.05 × loyalty; returnTimer 0 marks the first tick of this pull, where
                // method_18800 is given zeros before the counter advances.
                this.method_18799(this.method_18798().method_1021(0.95).method_1019(toOwner.method_1029().method_1021(pull)));
                if (this.returnTimer == 0) this.method_18800(0.0, 0.0, 0.0);
                this.returnTimer++;
            }
        }
    }

    private void spawnFuseFireParticles() {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            class_243 pos = this.method_19538();
            // 2 to 4 flames a call, scattered ±0.125 horizontally and 0.05 to 0.15 upward.
            int flames = 2 + this.field_5974.method_43048(3);
            for (int i = 0; i < flames; i++) {
                double ox = (this.field_5974.method_43058() - 0.5) * 0.25;
                double oy = this.field_5974.method_43058() * 0.10;
                double oz = (this.field_5974.method_43058() - 0.5) * 0.25;
                serverWorld.method_14199(class_2398.field_11240,
                        pos.field_1352 + ox, pos.field_1351 + 0.05 + oy, pos.field_1350 + oz,
                        1, 0.0, 0.01, 0.0, 0.01);
            }
        }
    }

    private void fireBurst() {
        if (exploded) return;
        exploded   = true;
        // Marking dealtDamage here also stops any further entity collision on the ticks before
        // removal.
        dealtDamage = true;

        if (this.method_37908() instanceof class_3218 serverWorld) {
            class_243 pos = this.method_19538();

            float pitch = 0.9f + this.field_5974.method_43057() * 0.15f;
            this.method_37908().method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, ModSounds.FIRE_BURST, class_3419.field_15248, 1.5F, pitch);

            // Damage and TNT priming run before the particles, all at the position where the burst
            // happened.
            applyBurstEffectsAndDetonate(serverWorld, pos);

            // Core flames + soul flame
            serverWorld.method_14199(class_2398.field_11240, pos.field_1352, pos.field_1351 + 0.12, pos.field_1350,
                    CORE_FLAMES, 0.35, 0.30, 0.35, 0.04);
            serverWorld.method_14199(class_2398.field_22246, pos.field_1352, pos.field_1351 + 0.12, pos.field_1350,
                    CORE_SOUL, 0.22, 0.18, 0.22, 0.03);

            // LAYERED fire sphere shell (multiple layers for depth)
            spawnFireSphere(serverWorld, pos, FIRE_SPHERE_RADIUS, FIRE_SPHERE_POINTS);
            for (int i = 1; i < FIRE_SPHERE_LAYERS; i++) {
                // The extra shells shrink inward: i = 1 to 4 gives radii 3.8, 3.2, 2.6 and 2.0,
                // with 295, 250, 205 and 160 points.
                float layerRadius = FIRE_SPHERE_RADIUS * (0.88f - (i * 0.12f));
                int layerPoints = Math.max(90, FIRE_SPHERE_POINTS - i * 45);
                spawnFireSphere(serverWorld, pos, layerRadius, layerPoints);
            }

            // Hot lava sparks & smoke
            serverWorld.method_14199(class_2398.field_11239, pos.field_1352, pos.field_1351 + 0.12, pos.field_1350,
                    LAVA_SPARKS, 0.85, 0.35, 0.85, 0.0);
            serverWorld.method_14199(class_2398.field_11251, pos.field_1352, pos.field_1351 + 0.18, pos.field_1350,
                    SMOKE_COUNT, 0.65, 0.25, 0.65, 0.008);

            // Persistent ground fire around the blast center
            placeFire(serverWorld, class_2338.method_49638(pos), FIRE_PLACEMENT_RADIUS, FIRE_PLACEMENT_ATTEMPTS);

            // Removal happens only inside the class_3218 branch; exploded is already set, so a
            // world that fails the check still gets no second burst.
            this.method_31472();
        }
    }

    private void applyBurstEffectsAndDetonate(class_3218 sw, class_243 pos) {
        class_1297 owner = this.method_24921();
        // When there is no owner, the projectile itself stands in as the attacker for the damage
        // source.
        class_1282 src = this.method_48923().method_48811(this, owner != null ? owner : this);

        // One cube, with a half-width that is the larger of the two radii, covers both queries;
        // the squared distance checks below then trim it to a sphere, since the cube's corners lie
        // about 13.9 blocks away.
        float reach = Math.max(EFFECT_RADIUS, TNT_TRIGGER_RADIUS);
        class_238 box = new class_238(pos.field_1352 - reach, pos.field_1351 - reach, pos.field_1350 - reach,
                pos.field_1352 + reach, pos.field_1351 + reach, pos.field_1350 + reach);

        for (class_1309 target : sw.method_8390(class_1309.class, box, living ->
                living.method_5805() && living != owner
        )) {
            if (target.method_5707(pos) > (EFFECT_RADIUS * EFFECT_RADIUS)) continue;
            target.method_5643(src, BURST_DAMAGE);
            target.method_5639(FIRE_SECONDS);
        }

        for (class_1541 tnt : sw.method_8390(class_1541.class, box, class_1297::method_5805)) {
            if (tnt.method_5707(pos) > (TNT_TRIGGER_RADIUS * TNT_TRIGGER_RADIUS)) continue;
            // A fuse of 0 makes the primed TNT go off on its next update rather than after its own
            // delay.
            tnt.method_6967(0);
        }

        for (class_1701 cart : sw.method_8390(class_1701.class, box, class_1297::method_5805)) {
            if (cart.method_5707(pos) > (TNT_TRIGGER_RADIUS * TNT_TRIGGER_RADIUS)) continue;
            // 1000 damage is far above what the cart can absorb, so any cart within 8 blocks is
            // destroyed by the burst's source.
            cart.method_5643(src, 1000f);
        }
    }

    // inverse transform sampling → uniform sphere points on the surface
    private void spawnFireSphere(class_3218 sw, class_243 center, float radius, int samples) {
        for (int i = 0; i < samples; i++) {
            double u = this.field_5974.method_43058();
            double v = this.field_5974.method_43058();
            double theta = 2.0 * Math.PI * u; // azimuth
            // Taking acos of a uniform value in -1..1 spreads the points evenly over the surface
            // instead of bunching them at the poles; v = 0.5 gives phi = π/2, a point on the
            // equator with sy = 0.
            double phi   = Math.acos(2.0 * v - 1.0); // inclination
            double sx = Math.sin(phi) * Math.cos(theta);
            double sy = Math.cos(phi);
            double sz = Math.sin(phi) * Math.sin(theta);

            // small jitter so it's not a perfect ring of particles
            double jitter = (this.field_5974.method_43058() - 0.5) * 0.28;
            double px = center.field_1352 + (radius + jitter) * sx;
            double py = center.field_1351 + 0.12 + (radius + jitter) * sy;
            double pz = center.field_1350 + (radius + jitter) * sz;

            // Main flame particle
            sw.method_14199(class_2398.field_11240, px, py, pz,
                    1, 0.02, 0.02, 0.02, 0.14);

            // Occasional soul flame for variety
            if (this.field_5974.method_43048(7) == 0) {
                sw.method_14199(class_2398.field_22246, px, py, pz,
                        1, 0.01, 0.01, 0.01, 0.12);
            }
        }
    }

    // Place "fire" blocks near impact (vanilla logic ensures attachability)
    private void placeFire(class_3218 sw, class_2338 center, int radius, int attempts) {
        for (int i = 0; i < attempts; i++) {
            // Offsets are in -radius..radius; a cell outside the circle is kept only half the
            // time, so with radius 3 a corner such as (3,3), whose squared distance is 18 against
            // a limit of 9, is tried at half the rate.
            int dx = this.field_5974.method_43048(radius * 2 + 1) - radius;
            int dz = this.field_5974.method_43048(radius * 2 + 1) - radius;
            if (dx * dx + dz * dz > radius * radius) {
                if (this.field_5974.method_43056()) continue;
            }

            class_2338 start = center.method_10069(dx, 0, dz);
            class_2338.class_2339 cursor = start.method_25503();
            // Scans downward from 2 above the centre's y to 2 below and takes the first match, so
            // fire goes on the highest fitting spot in that 5-block column; a column with no match
            // is skipped, so fewer than 24 fires may be placed.
            for (int dy = 2; dy >= -2; dy--) {
                cursor.method_10103(start.method_10263(), center.method_10264() + dy, start.method_10260());
                class_2338 firePos = cursor.method_10084();
                class_2680 below = sw.method_8320(cursor);
                class_2680 atFire = sw.method_8320(firePos);

                // Needs an empty spot at firePos, a cursor block that passes method_26212, and
                // class_4770.method_30032 to allow fire there facing up; the state itself comes
                // from class_4770.method_24416.
                if (atFire.method_26215() && below.method_26212(sw, cursor)
                        && class_4770.method_30032(sw, firePos, class_2350.field_11036)) {
                    sw.method_8652(firePos, class_4770.method_24416(sw, firePos), 11);
                    break;
                }
            }
        }
    }

    @Override protected void method_7454(class_3966 entityHitResult) {
        class_1297 entity = entityHitResult.method_17782();
        this.dealtDamage = true;

        // Mild pre-burst hit before the blast.
        if (entity instanceof class_1309 living) {
            // This small hit of 2 damage and 8 seconds of fire lands before fireBurst, so a direct
            // target takes it plus the full burst.
            living.method_5643(this.method_48923().method_48831(), 2.0f);
            living.method_5639(8.0f);
        }

        if (!this.method_37908().method_8608()) {
            fireBurst();
        }
    }

    @Override protected void method_24920(class_3965 blockHitResult) { super.method_24920(blockHitResult); }

    @Override
    public float getCurrentScale() {
        // Outside the field_7588 state the card draws at full size; in it, the scale shrinks
        // linearly to 0.3 over the fuse, so at groundTime 20 it is 0.65.
        if (!this.field_7588) return 1.0f;
        float progress = Math.min(groundTime / (float)GROUND_FUSE_TICKS, 1.0f);
        return 1.0f - (progress * 0.7f);
    }

    @Override
    public float getCurrentAlpha() {
        if (!this.field_7588) return 1.0f;
        // Alpha falls linearly from 1 to 0 over the fuse; at groundTime 20 it is 0.5, and from 40
        // on it stays at 0.
        float progress = Math.min(groundTime / (float)GROUND_FUSE_TICKS, 1.0f);
        return 1.0f - progress;
    }

    @Override
    public boolean isGrounded() {
        return this.field_7588;
    }

    @Override
    public class_1799 getCardStack() {
        return this.field_6011.method_12789(CARD_STACK);
    }

    public boolean isSimulated() {
        return this.field_6011.method_12789(SIMULATED);
    }

    @Override
    public float getRenderingRotation() {
        // Each call moves the angle on by 10 degrees, so 36 calls make one full turn; the speed of
        // the spin therefore depends on how often the renderer calls this.
        this.rotation += 10.0f;
        if (this.rotation >= 360.0f) {
            this.rotation = 0.0f;
        }
        return this.rotation;
    }

    /**
     * Hands out a copy, so callers can't change the tracked CARD_STACK value.
     */
    @Override protected class_1799 method_7445() { return this.getCardStack().method_7972(); }

    @Nullable @Override protected class_3966 method_7434(class_243 currentPosition, class_243 nextPosition) {
        return this.dealtDamage ? null : super.method_7434(currentPosition, nextPosition);
    }

    /**
     * Returns false, and the following method_5694 override does nothing, so these player
     * interactions are shut off for this card.
     */
    @Override protected boolean method_34713(class_1657 player) { return false; }
    @Override public void method_5694(class_1657 player) {}
    protected float getDragInAir() { return 0.99F; }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // A missing "Card" tag leaves the current stack unchanged; a tag that fails to parse falls
        // back to a fresh pyro card.
        if (nbt.method_10545("Card")) {
            class_6903<class_2520> registryOps = class_6903.method_46632(class_2509.field_11560, this.method_37908().method_30349());
            class_1799 cardStack = class_1799.field_24671.parse(registryOps, nbt.method_10580("Card"))
                    .result().orElse(ModItems.PYRO_CARD.method_7854());
            this.setCardStack(cardStack);
        }
        this.dealtDamage = nbt.method_10577("DealtDamage");
        this.exploded    = nbt.method_10577("Exploded");
        this.field_6011.method_12778(SIMULATED, nbt.method_10577("Simulated"));
        // LOYALTY is not saved and is reset to 0 on every load, so a reloaded card has no return
        // pull.
        this.field_6011.method_12778(LOYALTY, (byte)0);
        this.slot        = nbt.method_10550("Slot");
        // Restoring groundTime keeps the fuse going from where it stopped, instead of restarting
        // the 40 ticks.
        this.groundTime  = nbt.method_10550("GroundTime");
    }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        class_6903<class_2520> registryOps = class_6903.method_46632(class_2509.field_11560, this.method_37908().method_30349());
        class_1799 cardStack = this.getCardStack();
        // If encoding fails, an empty compound is written; on the next load it fails to parse and
        // the default pyro card is used.
        nbt.method_10566("Card", class_1799.field_24671.encodeStart(registryOps, cardStack).result().orElseGet(class_2487::new));
        nbt.method_10556("DealtDamage", this.dealtDamage);
        nbt.method_10556("Exploded", this.exploded);
        nbt.method_10556("Simulated", this.field_6011.method_12789(SIMULATED));
        nbt.method_10569("Slot", this.slot);
        nbt.method_10569("GroundTime", this.groundTime);
    }
}
