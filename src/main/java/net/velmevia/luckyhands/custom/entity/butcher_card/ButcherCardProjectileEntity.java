/*
 * A throwable card projectile that damages each living entity it passes through, up to eight hits,
 * and pulls every struck entity toward the throwing player. On the server, each tick first applies
 * the queued pulls, then counts time spent on the ground to emit shimmer particles and remove the
 * card after a fixed delay. Hits are recorded by UUID so the card never damages the same entity
 * twice, and each hit raises the damage of the next. The card stack and a simulated flag live in
 * synced tracked data, while the ground timer drives the renderer's scale and alpha.
 */
package net.velmevia.luckyhands.custom.entity.butcher_card;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.velmevia.luckyhands.init.ModEntities;
import net.velmevia.luckyhands.init.ModItems;
import net.velmevia.luckyhands.init.ModParticles;
import net.velmevia.luckyhands.util.CardProjectileRenderable;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1675;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_6903;

import org.jetbrains.annotations.Nullable;

public class ButcherCardProjectileEntity extends class_1665 implements CardProjectileRenderable {
    @Override
    public class_2960 luckyhands$getProjectileTexture() {
        return class_2960.method_60655("luckyhands", "textures/entity/butcher_card_projectile.png");
    }

    private static final class_2940<class_1799> CARD_STACK = class_2945.method_12791(
            ButcherCardProjectileEntity.class, class_2943.field_13322);
    private static final class_2940<Boolean> SIMULATED = class_2945.method_12791(
            ButcherCardProjectileEntity.class, class_2943.field_13323);

    /**
     * Ticks the card may lie on the ground before it is removed; also the divisor for its fade
     * progress.
     */
    private static final int GROUND_DESPAWN_TIME = 100;

    // ==== Balance values (tweak freely) ====
    private static final float BASE_DAMAGE = 4.0f;
    /**
     * Added once per earlier hit: the first hit deals 4, the third 4 + 2 * 2 = 8, the eighth 18.
     */
    private static final float BONUS_PER_PIERCE = 2.0f;
    /**
     * Reaching this many hits removes the card at once.
     */
    private static final int MAX_PIERCES = 8;

    private static final float PULL_STRENGTH_MIN = 0.08f;
    private static final float PULL_STRENGTH_MAX = 0.35f;
    /**
     * Pull strength is 0.08 + 0.008 per block of distance, clamped to the min and max above: at 10
     * blocks 0.16, and from 33.75 blocks on, 0.35.
     */
    private static final float PULL_STRENGTH_PER_BLOCK = 0.008f;

    private static final int PULL_TICKS_MIN = 12;
    private static final int PULL_TICKS_MAX = 90;
    /**
     * Pull length is 12 + 2 ticks per block, clamped to 12..90: at 10.7 blocks 12 + 21.4 = 33.4,
     * truncated to 33 ticks.
     */
    private static final float PULL_TICKS_PER_BLOCK = 2.0f;

    /**
     * UUIDs of entities already damaged; filled by the hit handler and read by the collision
     * filter.
     */
    private final Set<UUID> hit = new HashSet<>();
    private int pierceCount = 0;

    // entityId -> ticks remaining to pull
    private final Map<Integer, Integer> pulling = new HashMap<>();

    /**
     * Render spin angle in degrees, advanced by each render query rather than by the game tick.
     */
    private float rotation;
    /**
     * Ticks spent grounded without interruption; reset to 0 whenever the card is airborne.
     */
    private int groundTime = 0;

    public ButcherCardProjectileEntity(class_1299<? extends class_1665> entityType, class_1937 world) {
        super(entityType, world);
        // The same pickup mode is set again in create.
        this.field_7572 = class_1665.class_1666.field_7592;
        method_57313(ModItems.BUTCHER_CARD.method_7854());
    }

    /**
     * Places the card at the shooter's x and z, 0.1 below the method_23320 height, and stores a
     * copy of the stack so later changes to the caller's stack do not reach the card.
     */
    public static ButcherCardProjectileEntity create(class_1937 world, class_1309 shooter, class_1799 cardStack, boolean simulated) {
        ButcherCardProjectileEntity entity = new ButcherCardProjectileEntity(ModEntities.BUTCHER_CARD_PROJECTILE, world);

        entity.method_7432(shooter);
        entity.method_23327(shooter.method_23317(), shooter.method_23320() - 0.1, shooter.method_23321());

        class_1799 copy = cardStack.method_7972();
        entity.field_6011.method_12778(CARD_STACK, copy);
        entity.method_57313(copy);
        entity.field_6011.method_12778(SIMULATED, simulated);

        entity.field_7572 = class_1665.class_1666.field_7592;
        return entity;
    }

    public static ButcherCardProjectileEntity create(class_1937 world, class_1309 shooter) {
        return create(world, shooter, new class_1799(ModItems.BUTCHER_CARD), false);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Tracked keys must be registered here with defaults before create or NBT loading can set
        // them.
        builder.method_56912(CARD_STACK, ModItems.BUTCHER_CARD.method_7854());
        builder.method_56912(SIMULATED, false);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        if (!this.method_37908().field_9236) {
            // Pulls run only on the server, which owns the pulling map.
            tickPulling();
        }

        if (this.field_7588) {
            groundTime++;

            // Shimmer fires at ground ticks 15, 30, ..., 90; tick 100 removes the card first.
            if (!this.method_37908().method_8608() && groundTime % 15 == 0) {
                spawnShimmerParticles();
            }

            if (!this.method_37908().method_8608() && groundTime >= GROUND_DESPAWN_TIME) {
                spawnDespawnParticles();
                this.method_31472();
            }
        } else {
            groundTime = 0;
        }
    }

    /**
     * Any owner that is not a living player drops all pending pulls. Each entry applies its pull
     * and then counts down, so a 12-tick entry pulls twelve times; missing or dead targets are
     * discarded. Removal goes through the iterator to avoid modifying the map while looping.
     */
    private void tickPulling() {
        class_1297 owner = this.method_24921();
        if (!(owner instanceof class_1657 player) || !player.method_5805()) {
            pulling.clear();
            return;
        }

        Iterator<Map.Entry<Integer, Integer>> it = pulling.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            int id = e.getKey();
            int ticksLeft = e.getValue();

            class_1297 entity = this.method_37908().method_8469(id);
            if (!(entity instanceof class_1309 target) || !target.method_5805()) {
                it.remove();
                continue;
            }

            applyPull(target, player);

            ticksLeft--;
            if (ticksLeft <= 0) {
                it.remove();
            } else {
                e.setValue(ticksLeft);
            }
        }
    }

    private static void applyPull(class_1309 target, class_1657 player) {
        class_243 dir = player.method_19538().method_1020(target.method_19538());
        double dist = dir.method_1033();
        // Skips a target standing on the player, where the direction cannot be normalized.
        if (dist < 1.0E-4) return;

        float strength = class_3532.method_15363(
                (float) (PULL_STRENGTH_MIN + dist * PULL_STRENGTH_PER_BLOCK),
                PULL_STRENGTH_MIN,
                PULL_STRENGTH_MAX
        );

        class_243 pull = dir.method_1029().method_1021(strength);

        // Vertical pull is cut to 15% so targets slide toward the player rather than being lifted.
        double y = pull.field_1351 * 0.15;
        target.method_5762(pull.field_1352, y, pull.field_1350);
        // Flags the target after its motion has been changed outside its own tick.
        target.field_6037 = true;
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        // Runs only on the server; the client makes no damage or pull decisions.
        if (this.method_37908().method_8608()) return;

        class_1297 target = entityHitResult.method_17782();
        class_1297 owner = this.method_24921();

        if (!(target instanceof class_1309 living) || !living.method_5805()) return;
        if (target == owner) return;
        // add returns false for a UUID already present, so a repeat contact ends here without
        // damage.
        if (!hit.add(target.method_5667())) return;

        if (this.method_37908() instanceof class_3218 serverWorld) {
            // With no owner the card itself is given as the attacker.
            class_1282 damageSource = this.method_48923().method_48811(this, owner == null ? this : owner);

            float damage = BASE_DAMAGE + (BONUS_PER_PIERCE * pierceCount);
            living.method_5643(damageSource, damage);

            // Start multi-tick pull toward owner (if player)
            if (owner instanceof class_1657 player && player.method_5805()) {
                double dist = player.method_19538().method_1022(living.method_19538());
                int ticks = class_3532.method_15340(
                        (int) (PULL_TICKS_MIN + dist * PULL_TICKS_PER_BLOCK),
                        PULL_TICKS_MIN,
                        PULL_TICKS_MAX
                );
                // A second hit on the same id would replace its remaining ticks, though the hit
                // set already blocks that.
                pulling.put(living.method_5628(), ticks);
            }

            serverWorld.method_14199(
                    class_2398.field_11209,
                    living.method_23317(),
                    living.method_23323(0.5),
                    living.method_23321(),
                    8, 0.2, 0.2, 0.2, 0.05
            );

            // Incremented after damage, so the bonus counts only previous hits.
            pierceCount++;

            if (pierceCount >= MAX_PIERCES) {
                this.method_31472();
                return;
            }

            class_243 vel = this.method_18798();
            // Below a squared speed of 1e-6 the direction cannot be normalized, so the card stays
            // put.
            if (vel.method_1027() > 1.0E-6) {
                // Shifts the card a quarter block along its flight so it continues past the struck
                // entity.
                class_243 dir = vel.method_1029();
                this.method_23327(
                        this.method_23317() + dir.field_1352 * 0.25,
                        this.method_23318() + dir.field_1351 * 0.25,
                        this.method_23321() + dir.field_1350 * 0.25
                );
            }
        }
    }

    @Override
    protected void method_24920(class_3965 blockHitResult) {
        super.method_24920(blockHitResult);
    }

    @Nullable
    @Override
    protected class_3966 method_7434(class_243 currentPos, class_243 nextPos) {
        // Searches the card's box swept along its velocity and grown by one block on each side.
        // The filter mirrors the hit handler: living, not the owner, not already hit, and not
        // flagged by method_7325.
        class_238 box = this.method_5829().method_18804(this.method_18798()).method_1014(1.0);
        class_1297 owner = this.method_24921();

        return class_1675.method_18077(
                this.method_37908(),
                this,
                currentPos,
                nextPos,
                box,
                entity ->
                        entity.method_5805()
                        && entity instanceof class_1309
                        && entity != owner
                        && !hit.contains(entity.method_5667())
                        && !entity.method_7325()
        );
    }

    /**
     * Single place to pick the particle for both the ground shimmer and the despawn burst.
     */
    private class_2394 getCardShimmerParticle() {
        return ModParticles.SHIMMER_PARTICLE;
    }

    /**
     * Eight particles within a quarter block of the card's center, raised 0.2, each given its own
     * random drift with upward y only; the count argument is 0 and the last argument 1.0.
     */
    private void spawnDespawnParticles() {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            class_243 pos = this.method_19538();
            var particle = getCardShimmerParticle();

            for (int i = 0; i < 8; i++) {
                double offsetX = (this.field_5974.method_43058() - 0.5) * 0.5;
                double offsetY = (this.field_5974.method_43058() - 0.5) * 0.5;
                double offsetZ = (this.field_5974.method_43058() - 0.5) * 0.5;

                double velX = (this.field_5974.method_43058() - 0.5) * 0.1;
                double velY = this.field_5974.method_43058() * 0.1;
                double velZ = (this.field_5974.method_43058() - 0.5) * 0.1;

                serverWorld.method_14199(
                        particle,
                        pos.field_1352 + offsetX,
                        pos.field_1351 + 0.2 + offsetY,
                        pos.field_1350 + offsetZ,
                        0,
                        velX, velY, velZ,
                        1.0
                );
            }
        }
    }

    private void spawnShimmerParticles() {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            class_243 pos = this.method_19538();

            var particle = getCardShimmerParticle();
            // Fraction of the ground delay elapsed, capped at 1.
            float lifeProgress = Math.min((float)groundTime / GROUND_DESPAWN_TIME, 1.0f);

            // nextInt(2) gives 0 or 1, so one or two particles per burst.
            int particleCount = 1 + this.field_5974.method_43048(2);

            for (int i = 0; i < particleCount; i++) {
                double offsetX = (this.field_5974.method_43058() - 0.5) * 0.3;
                double offsetY = this.field_5974.method_43058() * 0.2;
                double offsetZ = (this.field_5974.method_43058() - 0.5) * 0.3;

                // Shrinks from 0.15 toward 0.075: at ground tick 30, 0.15 * (1 - 0.3 * 0.5) =
                // 0.1275.
                float particleScale = 0.15f * (1.0f - lifeProgress * 0.5f);

                serverWorld.method_14199(
                        particle,
                        pos.field_1352 + offsetX,
                        pos.field_1351 + 0.1 + offsetY,
                        pos.field_1350 + offsetZ,
                        1,
                        0.0, 0.01, 0.0,
                        particleScale
                );
            }
        }
    }

    // ---- CardProjectileRenderable interface methods ----

    @Override
    public class_1799 getCardStack() {
        return this.field_6011.method_12789(CARD_STACK);
    }

    @Override
    public boolean isGrounded() {
        return this.field_7588;
    }

    @Override
    public float getCurrentScale() {
        // At 50 ground ticks progress is 0.5 and scale 0.65, ending at 0.3 when the card is
        // removed.
        if (!this.field_7588) return 1.0f;
        float lifeProgress = Math.min((float) groundTime / GROUND_DESPAWN_TIME, 1.0f);
        return 1.0f - lifeProgress * 0.7f;
    }

    @Override
    public float getCurrentAlpha() {
        // Fades faster than the scale: 0.55 at 50 ground ticks, 0.1 at 100.
        if (!this.field_7588) return 1.0f;
        float lifeProgress = Math.min((float) groundTime / GROUND_DESPAWN_TIME, 1.0f);
        return 1.0f - lifeProgress * 0.9f;
    }

    public boolean isSimulated() {
        return this.field_6011.method_12789(SIMULATED);
    }

    @Override
    public float getRenderingRotation() {
        // Each call adds 10 degrees and wraps to 0 at 360, so spin speed depends on how often the
        // renderer asks.
        rotation += 10.0f;
        if (rotation >= 360.0f) rotation = 0.0f;
        return rotation;
    }

    @Override
    protected class_1799 method_7445() {
        // A copy, so changes to the returned stack leave the tracked card untouched.
        return this.getCardStack().method_7972();
    }

    @Override
    protected class_1799 method_57314() {
        return ModItems.BUTCHER_CARD.method_7854();
    }

    @Override
    protected boolean method_34713(class_1657 player) {
        return false;
    }

    @Override
    public void method_5694(class_1657 player) { }

    protected float getDragInAir() {
        return 0.99f;
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);

        // A stored card that fails to decode falls back to a default butcher card.
        if (nbt.method_10545("Card")) {
            class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, this.method_37908().method_30349());
            class_1799 stack = class_1799.field_24671.parse(ops, nbt.method_10580("Card"))
                    .result()
                    .orElse(ModItems.BUTCHER_CARD.method_7854());
            this.field_6011.method_12778(CARD_STACK, stack);
        }

        this.field_6011.method_12778(SIMULATED, nbt.method_10577("Simulated"));

        this.pierceCount = nbt.method_10550("PierceCount");
        this.groundTime = nbt.method_10550("GroundTime");

        // Hits and pulls are not saved, so after loading, the card can strike earlier targets
        // again and no pulls remain queued.
        this.hit.clear();
        this.pulling.clear();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);

        class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, this.method_37908().method_30349());
        // If encoding fails an empty compound is written, and loading then falls back to the
        // default card.
        nbt.method_10566("Card", class_1799.field_24671.encodeStart(ops, this.getCardStack())
                .result()
                .orElseGet(class_2487::new));

        nbt.method_10556("Simulated", this.field_6011.method_12789(SIMULATED));
        nbt.method_10569("PierceCount", this.pierceCount);
        nbt.method_10569("GroundTime", this.groundTime);
    }
}
