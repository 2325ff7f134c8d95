/*
 * A thrown frost card projectile that ends in one frost burst. The burst comes either when the
 * card hits an entity or after it has stayed grounded for GROUND_FUSE_TICKS ticks. The burst plays
 * a sound, damages and freezes living entities within eight blocks, and sets off TNT and some
 * carts nearby. It then sprays particle shells, turns nearby water into ice and removes the
 * projectile. Four tracked data values (loyalty, enchanted, card stack and simulated) are kept in
 * sync, the fuse drives the scale and alpha used for rendering, and the state is saved to and
 * restored from NBT.
 */
package net.velmevia.luckyhands.custom.entity.frost_card;

import java.util.List;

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
import net.minecraft.class_2246;
import net.minecraft.class_2338;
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
import net.minecraft.class_6903;

import org.jetbrains.annotations.Nullable;

public class FrostCardProjectileEntity extends class_1665 implements CardProjectileRenderable {
    @Override
    public class_2960 luckyhands$getProjectileTexture() {
        // Texture the renderer reads through CardProjectileRenderable.
        return class_2960.method_60655("luckyhands", "textures/entity/frost_card_projectile.png");
    }

    /**
     * Tracked data keys; their default values are registered in method_5693. The create method and
     * the NBT reader both set LOYALTY to 0, and tick's return-to-owner branch runs only when it is
     * above zero.
     */
    private static final class_2940<Byte> LOYALTY =
            class_2945.method_12791(FrostCardProjectileEntity.class, class_2943.field_13319);
    private static final class_2940<Boolean> ENCHANTED =
            class_2945.method_12791(FrostCardProjectileEntity.class, class_2943.field_13323);
    private static final class_2940<class_1799> CARD_STACK =
            class_2945.method_12791(FrostCardProjectileEntity.class, class_2943.field_13322);
    private static final class_2940<Boolean> SIMULATED =
            class_2945.method_12791(FrostCardProjectileEntity.class, class_2943.field_13323);
    /**
     * Grounded ticks before the burst; it is also the denominator of the shrink and fade progress.
     */
    private static final int GROUND_FUSE_TICKS = 40;
    private static final float FROST_SPHERE_RADIUS = 5.0F;
    /**
     * Layer 0 is the outer shell, with 340 points at radius 5. The loop adds four inner shells:
     * layer 1 is 3.8 with 295 points, layer 2 is 3.2 with 250, layer 3 is 2.6 with 205 and layer 4
     * is 2.0 with 160, so the floor of 90 is never reached.
     */
    private static final int FROST_SPHERE_POINTS = 340;
    private static final int FROST_SPHERE_LAYERS = 5;

    // Tweak these to change burst intensity
    private static final int CORE_SNOWFLAKE = 70;
    private static final int CORE_CLOUD = 30;
    private static final int SNOW_DUST = 40;
    private static final int ICE_SPARKS = 22;
    /**
     * Water freezing takes 400 random samples in an 11x3x11 box around the burst block.
     */
    private static final int FREEZE_WATER_RADIUS = 5;
    private static final int FREEZE_WATER_ATTEMPTS = 400;
    /**
     * With both radii at 8, reach is 8, so the 64.0 squared-distance checks turn the 16-block
     * search cube into a sphere.
     */
    private static final float EFFECT_RADIUS = 8.0F;
    /**
     * Freeze time in ticks: the burst uses 4*10*5 = 200 and a direct hit uses 4*10*10 = 400.
     */
    private static final int FROST_FREEZE_SECONDS = 10;
    private static final float BURST_DAMAGE = 7.0F;
    private static final float TNT_TRIGGER_RADIUS = 8.0F;
    /**
     * Once true, method_7434 returns null, so the card stops looking for entity hits.
     */
    private boolean dealtDamage;
    /**
     * Makes frostBurst run once and stops tick processing after the burst.
     */
    private boolean exploded;
    /**
     * Only written to and read from NBT; it starts at -1 but reads as 0 from saved data that lacks
     * "Slot".
     */
    private int slot = -1;
    public int returnTimer;
    public class_241 groundedOffset;
    private float rotation;
    /**
     * Consecutive grounded ticks; it is reset to 0 whenever the card is not grounded.
     */
    private int groundTime = 0;

    public FrostCardProjectileEntity(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
        // Sets the pickup mode to a fixed constant; create sets it again after it has changed the
        // item.
        this.field_7572 = class_1665.class_1666.field_7592;
        this.method_57313(ModItems.FROST_CARD.method_7854());
    }

    public static FrostCardProjectileEntity create(class_1937 world, class_1309 owner, class_1799 stack, boolean simulated) {
        FrostCardProjectileEntity entity = new FrostCardProjectileEntity(ModEntities.FROST_CARD_PROJECTILE, world);
        entity.method_7432(owner);
        // Spawns at the owner's x and z, 0.1 below the owner's method_23320 height.
        entity.method_23327(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        // A copy of the given stack is stored both as synced CARD_STACK and as the projectile's
        // item, and ENCHANTED comes from the copy's method_7958 flag.
        class_1799 copy = stack.method_7972();
        entity.field_6011.method_12778(CARD_STACK, copy);
        entity.method_57313(copy);
        entity.field_6011.method_12778(LOYALTY, (byte)0);
        entity.field_6011.method_12778(ENCHANTED, copy.method_7958());
        entity.field_6011.method_12778(SIMULATED, simulated);
        entity.field_7572 = class_1665.class_1666.field_7592;
        return entity;
    }

    /**
     * Plain throw: a new FROST_CARD stack that is not simulated.
     */
    public static FrostCardProjectileEntity create(class_1937 world, class_1309 owner) {
        return create(world, owner, new class_1799(ModItems.FROST_CARD), false);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(LOYALTY, (byte)0);
        builder.method_56912(ENCHANTED, false);
        builder.method_56912(CARD_STACK, ModItems.FROST_CARD.method_7854());
        builder.method_56912(SIMULATED, false);
    }

    @Override
    public void method_5773() {
        // The base tick runs first, so movement and grounding for this tick are settled before the
        // fuse is checked.
        super.method_5773();
        if (this.exploded) {
            return;
        }
        if (this.field_7588) {
            this.groundTime++;
            // Fuse particles spawn every second grounded tick, and only off the client.
            if (!this.method_37908().method_8608() && this.groundTime % 2 == 0) {
                this.spawnFuseFrostParticles();
            }
            // For example, a card that lands and stays put bursts on its 40th grounded tick;
            // leaving the ground before that resets the count.
            if (!this.method_37908().method_8608() && this.groundTime >= GROUND_FUSE_TICKS) {
                this.frostBurst();
                return;
            }
        } else {
            this.groundTime = 0;
        }
        // When the counter field_7576 passes 4, entity hit checks are turned off through
        // dealtDamage.
        if (this.field_7576 > 4) {
            this.dealtDamage = true;
        }
        class_1297 owner = this.method_24921();
        byte loyalty = this.field_6011.method_12789(LOYALTY);
        // The card returns only if loyalty is positive, it is not simulated, it has dealt damage
        // or method_7441 is true, and an owner exists; a dead owner removes the card instead.
        if (loyalty > 0 && !this.field_6011.method_12789(SIMULATED)
                && (this.dealtDamage || this.method_7441()) && owner != null) {
            if (!owner.method_5805()) {
                this.method_31472();
            } else {
                this.method_7433(true);
                class_243 toOwner = owner.method_33571().method_1020(this.method_19538());
                // Shifts y toward the owner's eye position by 0.015*loyalty of the height gap.
                this.method_23327(this.method_23317(), this.method_23318() + toOwner.field_1351 * 0.015 * loyalty, this.method_23321());
                if (this.method_37908().field_9236) {
                    this.field_5971 = this.method_23318();
                }
                // Velocity becomes 0.95 times the old value plus a unit vector toward the owner
                // scaled by 0.05*loyalty, for example 0.1 at loyalty 2.
                double pull = 0.05 * loyalty;
                this.method_18799(this.method_18798().method_1021(0.95).method_1019(toOwner.method_1029().method_1021(pull)));
                // On the first return tick the velocity just computed is overwritten with zero.
                if (this.returnTimer == 0) {
                    this.method_18800(0.0, 0.0, 0.0);
                }
                this.returnTimer++;
            }
        }
    }

    private void spawnFuseFrostParticles() {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            class_243 pos = this.method_19538();
            // Two to four flakes per call, within ±0.125 horizontally and 0.05 to 0.15 above the
            // card.
            int flakes = 2 + this.field_5974.method_43048(3);
            for (int i = 0; i < flakes; i++) {
                double ox = (this.field_5974.method_43058() - 0.5) * 0.25;
                double oy = this.field_5974.method_43058() * 0.1;
                double oz = (this.field_5974.method_43058() - 0.5) * 0.25;
                serverWorld.method_14199(class_2398.field_28013, pos.field_1352 + ox, pos.field_1351 + 0.05 + oy, pos.field_1350 + oz, 1, 0, 0.005, 0, 0.01);
            }
        }
    }

    private void frostBurst() {
        if (this.exploded) {
            return;
        }
        // Both flags are set before any effects, so a second call, or any later entity hit, is
        // ignored.
        this.exploded = true;
        this.dealtDamage = true;
        // The flags are set even when this is not a server world, but removal happens only inside
        // this branch; both callers already check for the server side.
        if (this.method_37908() instanceof class_3218 serverWorld) {
            class_243 pos = this.method_19538();
            float pitch = 0.9F + this.field_5974.method_43057() * 0.15F;
            this.method_37908().method_43128(
                    null,
                    pos.field_1352,
                    pos.field_1351,
                    pos.field_1350,
                    ModSounds.ICE_BURST,
                    class_3419.field_15248,
                    1.5F,
                    pitch);
            // Damage and detonation happen before particles and before the projectile is removed.
            this.applyBurstEffectsAndDetonate(serverWorld, pos);
            serverWorld.method_14199(class_2398.field_28013, pos.field_1352, pos.field_1351 + 0.12, pos.field_1350, CORE_SNOWFLAKE, 0.35, 0.30, 0.35, 0.02);
            serverWorld.method_14199(class_2398.field_11204, pos.field_1352, pos.field_1351 + 0.12, pos.field_1350, CORE_CLOUD, 0.22, 0.18, 0.22, 0.01);
            spawnFrostSphere(serverWorld, pos, FROST_SPHERE_RADIUS, FROST_SPHERE_POINTS);
            for (int layer = 1; layer < FROST_SPHERE_LAYERS; layer++) {
                float layerRadius = FROST_SPHERE_RADIUS * (0.88F - layer * 0.12F);
                int layerPoints = Math.max(90, FROST_SPHERE_POINTS - layer * 45);
                spawnFrostSphere(serverWorld, pos, layerRadius, layerPoints);
            }
            serverWorld.method_14199(class_2398.field_11230, pos.field_1352, pos.field_1351 + 0.12, pos.field_1350, ICE_SPARKS, 0.7, 0.25, 0.7, 0.0);
            serverWorld.method_14199(class_2398.field_28013, pos.field_1352, pos.field_1351 + 0.18, pos.field_1350, SNOW_DUST, 0.65, 0.25, 0.65, 0.01);
            freezeNearbyWater(serverWorld, class_2338.method_49638(pos), FREEZE_WATER_RADIUS, FREEZE_WATER_ATTEMPTS);
            this.method_31472();
        }
    }

    private void applyBurstEffectsAndDetonate(class_3218 serverWorld, class_243 pos) {
        class_1297 owner = this.method_24921();
        // The projectile is the direct source, and the owner, or the card itself if there is no
        // owner, is the attacker.
        class_1282 source = this.method_48923().method_48811(this, owner == null ? this : owner);
        float reach = Math.max(EFFECT_RADIUS, TNT_TRIGGER_RADIUS);
        class_238 box = new class_238(
                pos.field_1352 - reach,
                pos.field_1351 - reach,
                pos.field_1350 - reach,
                pos.field_1352 + reach,
                pos.field_1351 + reach,
                pos.field_1350 + reach);
        int freezeTicks = 4 * FROST_FREEZE_SECONDS * 5;
        // The owner is excluded, so the burst never damages or freezes the thrower.
        List<class_1309> living = serverWorld.method_8390(class_1309.class, box, entity -> entity.method_5805() && entity != owner);
        for (class_1309 target : living) {
            if (target.method_5707(pos) > 64.0) {
                continue;
            }
            target.method_5643(source, BURST_DAMAGE);
            // Taking the max keeps a longer freeze already on the target, such as the 400 ticks
            // from a direct hit.
            target.method_32317(Math.max(target.method_32312(), freezeTicks));
        }
        List<class_1541> tnts = serverWorld.method_8390(class_1541.class, box, class_1297::method_5805);
        for (class_1541 tnt : tnts) {
            if (tnt.method_5707(pos) <= 64.0) {
                // Each live TNT within range gets its fuse set to 0.
                tnt.method_6967(0);
            }
        }
        List<class_1701> carts = serverWorld.method_8390(class_1701.class, box, class_1297::method_5805);
        for (class_1701 cart : carts) {
            if (cart.method_5707(pos) <= 64.0) {
                // Each live class_1701 within range takes 1000 damage from the same source.
                cart.method_5643(source, 1000.0F);
            }
        }
    }

    /**
     * theta is uniform around the axis and phi = acos(2v-1), which spreads points evenly over the
     * sphere's surface; v=0.5 gives phi=π/2, a point on the equator with sy=0.
     */
    private void spawnFrostSphere(class_3218 serverWorld, class_243 center, float radius, int points) {
        for (int i = 0; i < points; i++) {
            double u = this.field_5974.method_43058();
            double v = this.field_5974.method_43058();
            double theta = Math.PI * 2.0 * u;
            double phi = Math.acos(2.0 * v - 1.0);
            double sx = Math.sin(phi) * Math.cos(theta);
            double sy = Math.cos(phi);
            double sz = Math.sin(phi) * Math.sin(theta);
            // Radius jitter of ±0.14 so the shell is not a perfect surface.
            double jitter = (this.field_5974.method_43058() - 0.5) * 0.28;
            double px = center.field_1352 + (radius + jitter) * sx;
            double py = center.field_1351 + 0.12 + (radius + jitter) * sy;
            double pz = center.field_1350 + (radius + jitter) * sz;
            serverWorld.method_14199(class_2398.field_28013, px, py, pz, 1, 0.02, 0.02, 0.02, 0.1);
            // About one point in six also gets a second particle type.
            if (this.field_5974.method_43048(6) == 0) {
                serverWorld.method_14199(class_2398.field_11204, px, py, pz, 1, 0.01, 0.01, 0.01, 0.03);
            }
        }
    }

    private void freezeNearbyWater(class_3218 serverWorld, class_2338 center, int radius, int attempts) {
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int i = 0; i < attempts; i++) {
            // dx and dz fall in [-radius, radius] and dy in [-1, 1].
            int dx = this.field_5974.method_43048(radius * 2 + 1) - radius;
            int dy = this.field_5974.method_43048(3) - 1;
            int dz = this.field_5974.method_43048(radius * 2 + 1) - radius;
            // Samples outside the horizontal circle are dropped half the time; for dx=4 and dz=4,
            // 32 > 25, so corners are sampled at half weight.
            if (dx * dx + dz * dz > radius * radius) {
                if (this.field_5974.method_43056()) {
                    continue;
                }
            }
            cursor.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
            class_2680 state = serverWorld.method_8320(cursor);
            // Only blocks matching field_10382 are replaced, with field_10295's default state.
            if (state.method_27852(class_2246.field_10382)) {
                serverWorld.method_8652(cursor, class_2246.field_10295.method_9564(), 11);
            }
        }
    }

    @Override
    protected void method_7454(class_3966 result) {
        class_1297 target = result.method_17782();
        this.dealtDamage = true;
        if (target instanceof class_1309 living) {
            // A direct hit adds 2 damage and 400 freeze ticks, then the burst usually adds 7 more
            // to the same target unless it is the owner.
            living.method_5643(this.method_48923().method_48831(), 2.0F);
            int freezeTicks = 4 * FROST_FREEZE_SECONDS * 10;
            living.method_32317(Math.max(living.method_32312(), freezeTicks));
        }
        if (!this.method_37908().method_8608()) {
            this.frostBurst();
        }
    }

    @Override
    protected void method_24920(class_3965 result) {
        // Block hits keep the base behavior; the burst then comes from the grounded fuse in tick.
        super.method_24920(result);
    }

    protected float getDragInAir() {
        return 0.99F;
    }

    public float getCurrentScale() {
        if (!this.field_7588) {
            return 1.0F;
        }
        // Over the fuse, scale falls from 1 to 0.3: at groundTime 20, progress is 0.5 and the
        // scale is 0.65.
        float progress = Math.min((float)this.groundTime / GROUND_FUSE_TICKS, 1.0F);
        return 1.0F - progress * 0.7F;
    }

    public float getCurrentAlpha() {
        if (!this.field_7588) {
            return 1.0F;
        }
        // Alpha falls linearly: 0.5 at 20 grounded ticks and 0 at 40.
        float progress = Math.min((float)this.groundTime / GROUND_FUSE_TICKS, 1.0F);
        return 1.0F - progress;
    }

    public boolean isGrounded() {
        return field_7588;
    }

    public class_1799 getCardStack() {
        return this.field_6011.method_12789(CARD_STACK);
    }

    public boolean isSimulated() {
        return this.field_6011.method_12789(SIMULATED);
    }

    /**
     * Advances 10 degrees per call rather than per tick, wrapping to 0 at 360, so the spin speed
     * depends on how often it is called.
     */
    public float getRenderingRotation() {
        rotation += 10f;
        if (rotation >= 360f) rotation = 0f;
        return rotation;
    }

    /**
     * Returns a copy of the synced card stack, so the caller cannot change the tracked value.
     */
    protected class_1799 method_7445() {
        return getCardStack().method_7972();
    }

    protected class_1799 method_57314() {
        return ModItems.FROST_CARD.method_7854();
    }

    @Nullable
    protected class_3966 method_7434(class_243 current, class_243 next) {
        return dealtDamage ? null : super.method_7434(current, next);
    }

    /**
     * These overrides replace the base player interaction without calling super, so touching a
     * player does nothing.
     */
    protected boolean method_34713(class_1657 player) {
        return false;
    }

    public void method_5694(class_1657 player) {
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // A missing "Card" key keeps the current stack; a failed parse falls back to a new
        // FROST_CARD stack.
        if (nbt.method_10545("Card")) {
            class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, this.method_37908().method_30349());
            class_1799 stack = class_1799.field_24671.parse(ops, nbt.method_10580("Card")).result().orElse(ModItems.FROST_CARD.method_7854());
            this.field_6011.method_12778(CARD_STACK, stack);
        }

        this.dealtDamage = nbt.method_10577("DealtDamage");
        this.exploded = nbt.method_10577("Exploded");
        this.field_6011.method_12778(SIMULATED, nbt.method_10577("Simulated"));
        // Loyalty is not saved and always reloads as 0.
        this.field_6011.method_12778(LOYALTY, (byte)0);
        this.slot = nbt.method_10550("Slot");
        this.groundTime = nbt.method_10550("GroundTime");
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, this.method_37908().method_30349());
        // If encoding fails, an empty compound is written, which the reader then fails to parse
        // and replaces with the default card.
        nbt.method_10566("Card", class_1799.field_24671.encodeStart(ops, this.getCardStack()).result().orElseGet(class_2487::new));

        nbt.method_10556("DealtDamage", this.dealtDamage);
        nbt.method_10556("Exploded", this.exploded);
        nbt.method_10556("Simulated", this.field_6011.method_12789(SIMULATED));
        nbt.method_10569("Slot", this.slot);
        nbt.method_10569("GroundTime", this.groundTime);
    }
}
