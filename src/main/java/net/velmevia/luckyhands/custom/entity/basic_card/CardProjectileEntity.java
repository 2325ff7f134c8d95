/*
 * A thrown card projectile that carries a card item stack in synced tracker data, damages the
 * first entity it hits and then calls method_31472, and after landing shimmers, shrinks and fades
 * until it calls method_31472 on the server after GROUND_DESPAWN_TIME grounded ticks. The create
 * overloads build it at the owner, store copies of the thrown stack and record the owner's
 * inventory slot. method_5773 advances groundTime, and the scale, alpha and shimmer methods all
 * read it. dealtDamage stops further entity hit lookups in method_7434. The stack, flags, slot and
 * groundTime are saved in method_5652 and restored in method_5749.
 */
package net.velmevia.luckyhands.custom.entity.basic_card;

import net.velmevia.luckyhands.init.ModEntities;
import net.velmevia.luckyhands.init.ModItems;
import net.velmevia.luckyhands.init.ModParticles;
import net.velmevia.luckyhands.util.CardProjectileRenderable;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2394;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_6903;

import org.jetbrains.annotations.Nullable;

public class CardProjectileEntity extends class_1665 implements CardProjectileRenderable {
    @Override
    public class_2960 luckyhands$getProjectileTexture() {
        return class_2960.method_60655("luckyhands", "textures/entity/card_projectile.png");
    }

    /**
     * Tracker keys registered in the static block; each needs a default in method_5693. LOYALTY is
     * written as 0 at every write in this class.
     */
    private static final class_2940<Byte> LOYALTY;
    private static final class_2940<Boolean> ENCHANTED;
    private static final class_2940<class_1799> CARD_STACK;
    private static final class_2940<Boolean> SIMULATED;
    private static final int GROUND_DESPAWN_TIME = 100;
    private boolean dealtDamage;
    /**
     * Inventory index the thrown stack came from, or -1 when none was found. It is only set, saved
     * and loaded here.
     */
    private int slot;
    /**
     * Incremented and compared to 0 only inside the loyalty branch of method_5773.
     */
    public int returnTimer;
    public class_241 groundedOffset;
    /**
     * Spin angle in degrees, advanced by getRenderingRotation itself on each call.
     */
    private float rotation;
    /**
     * Consecutive ticks with field_7588 set; reset to 0 on any tick without it, so a card knocked
     * loose starts its countdown again.
     */
    private int groundTime;

    public CardProjectileEntity(class_1299<? extends class_1665> entityType, class_1937 world) {
        super(entityType, world);
        this.slot = -1;
        this.groundTime = 0;
        this.field_7572 = class_1665.class_1666.field_7592;
        // Seeds method_57313 with a default card so an entity built without create still holds a
        // stack.
        this.method_57313(ModItems.CARD.method_7854());
    }

    public static CardProjectileEntity create(class_1299<? extends class_1665> type, class_1937 world,
                                              class_1309 owner, class_1799 stack, boolean simulated) {
        CardProjectileEntity entity = new CardProjectileEntity(type, world);
        entity.method_7432(owner);
        // The card starts at the owner's position, with the height from method_23320 lowered by
        // 0.1.
        entity.method_23327(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        // The tracked value and the stack given to method_57313 are separate copies, so later
        // edits to the thrower's stack or to either copy stay apart.
        class_1799 tracked = stack.method_7972();
        entity.field_6011.method_12778(CARD_STACK, tracked);
        entity.method_57313(tracked.method_7972());
        entity.field_6011.method_12778(LOYALTY, (byte) 0); // Never return to owner
        entity.field_6011.method_12778(ENCHANTED, tracked.method_7958());
        entity.field_6011.method_12778(SIMULATED, simulated); // Set simulated mode
        entity.field_7572 = class_1665.class_1666.field_7592;

        if (owner instanceof class_1657 ownerPlayer) {
            class_1661 inventory = ownerPlayer.method_31548();
            // Remember which inventory slot held the thrown stack
            for (int i = 0; i < inventory.method_5439(); i++) {
                // Reference comparison, not item equality: only the very instance held in the
                // inventory matches. A stack that equals it but is another object leaves slot at
                // -1.
                if (inventory.method_5438(i) == stack) {
                    entity.slot = i;
                    break;
                }
            }
        }
        return entity;
    }

    /**
     * Used on load so the tracked stack and the method_57313 stack are updated together.
     */
    private void setCardStack(class_1799 stack) {
        this.field_6011.method_12778(CARD_STACK, stack);
        this.method_57313(stack.method_7972());
    }

    public static CardProjectileEntity create(class_1937 world, class_1309 owner, class_1799 stack, boolean simulated) {
        return create(ModEntities.CARD_PROJECTILE, world, owner, stack, simulated);
    }

    public static CardProjectileEntity create(class_1937 world, class_1309 owner) {
        // A plain card, not simulated, for callers with no stack of their own.
        return create(world, owner, new class_1799(ModItems.CARD), false);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(LOYALTY, (byte) 0);  // Always 0, no returning
        builder.method_56912(ENCHANTED, false);
        builder.method_56912(CARD_STACK, ModItems.CARD.method_7854());
        builder.method_56912(SIMULATED, false);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Handle grounded state and particle effects
        if (this.field_7588) {
            groundTime++;

            // Server only. Particles fire every 15 grounded ticks: at 15, 30 … 90, six bursts
            // before the despawn at 100.
            if (!this.method_37908().method_8608() && groundTime % 15 == 0) {
                spawnShimmerParticles();
            }

            if (!this.method_37908().method_8608() && groundTime >= GROUND_DESPAWN_TIME) {
                spawnDespawnParticles();
                // The return skips the rest of the tick once method_31472 has been called.
                this.method_31472();
                return;
            }
        } else {
            groundTime = 0;
        }

        if (this.field_7576 > 4) {
            // After field_7576 passes 4, dealtDamage makes method_7434 return null, so the card no
            // longer hits entities.
            this.dealtDamage = true;
        }

        // Loyalty is always 0, so this block will not execute (no returning to owner)
        class_1297 entity = this.method_24921();
        byte loyaltyLevel = this.field_6011.method_12789(LOYALTY);
        if (loyaltyLevel > 0 && !this.field_6011.method_12789(SIMULATED) && (this.dealtDamage || this.method_7441()) && entity != null) {
            if (!this.isOwnerAlive()) {
                this.method_31472();
            } else {
                this.method_7433(true);
                class_243 toOwner = entity.method_33571().method_1020(this.method_19538());
                this.method_23327(this.method_23317(), this.method_23318() + toOwner.field_1351 * 0.015 * loyaltyLevel, this.method_23321());
                if (this.method_37908().field_9236) {
                    this.field_5971 = this.method_23318();
                }

                double pullSpeed = 0.05 * loyaltyLevel;
                this.method_18799(this.method_18798().method_1021(0.95).method_1019(toOwner.method_1029().method_1021(pullSpeed)));
                if (this.returnTimer == 0) {
                    this.method_18800(0.0, 0.0, 0.0);
                }

                ++this.returnTimer;
            }
        }
    }

    private void spawnDespawnParticles() {
        // Only a class_3218 world spawns these. Eight particles start within ±0.25 of a point 0.2
        // above the card. Horizontal values fall in [-0.05, 0.05) and the vertical one in [0,
        // 0.1), so the burst leans upward.
        if (this.method_37908() instanceof class_3218 serverWorld) {
            class_243 pos = this.method_19538();
            class_2394 shimmerParticle = getCardShimmerParticle();

            // Spawn despawn burst particles
            for (int i = 0; i < 8; i++) {
                double offsetX = (this.field_5974.method_43058() - 0.5) * 0.5;
                double offsetY = (this.field_5974.method_43058() - 0.5) * 0.5;
                double offsetZ = (this.field_5974.method_43058() - 0.5) * 0.5;
                double velocityX = (this.field_5974.method_43058() - 0.5) * 0.1;
                double velocityY = this.field_5974.method_43058() * 0.1;
                double velocityZ = (this.field_5974.method_43058() - 0.5) * 0.1;

                serverWorld.method_14199(shimmerParticle,
                    pos.field_1352 + offsetX, pos.field_1351 + 0.2 + offsetY, pos.field_1350 + offsetZ,
                    0, velocityX, velocityY, velocityZ, 1.0);
            }
        }
    }

    private void spawnShimmerParticles() {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            class_243 pos = this.method_19538();
            class_2394 shimmerParticle = getCardShimmerParticle();

            // Subtle shimmer particles around the card
            float progress = Math.min(groundTime / (float) GROUND_DESPAWN_TIME, 1.0f);
            int count = 1 + this.field_5974.method_43048(2); // 1-2 shimmer particles

            for (int i = 0; i < count; i++) {
                double offsetX = (this.field_5974.method_43058() - 0.5) * 0.3;
                double offsetY = this.field_5974.method_43058() * 0.2;
                double offsetZ = (this.field_5974.method_43058() - 0.5) * 0.3;

                // Particles shrink as the card ages. At groundTime 60, progress 0.6 gives 0.15 ×
                // (1 − 0.3) = 0.105.
                float particleScale = 0.15f * (1.0f - progress * 0.5f);
                serverWorld.method_14199(shimmerParticle,
                    pos.field_1352 + offsetX, pos.field_1351 + 0.1 + offsetY, pos.field_1350 + offsetZ,
                    1, 0, 0.01, 0, particleScale);
            }
        }
    }

    private class_2394 getCardShimmerParticle() {
        return ModParticles.SHIMMER_PARTICLE;
    }

    private class_2394 getHitParticle(String type) {
        class_2394 particle;
        // The keys come only from spawnHitParticles; any other key also gives the rose particle.
        switch (type) {
            case "r" -> particle = ModParticles.BLACK_PARTICLE;
            case "g" -> particle = ModParticles.GOLD_PARTICLE;
            case "b" -> particle = ModParticles.ROSE_PARTICLE;
            default -> particle = ModParticles.ROSE_PARTICLE;
        }
        return particle;
    }

    private void spawnHitParticles(class_243 pos) {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            String[] types = {"r", "g", "b"};

            // One colour is picked uniformly for the whole burst, so all particles of a hit match.
            String type = types[this.field_5974.method_43048(types.length)];
            class_2394 particle = getHitParticle(type);

            // Spawn 3-5 particles for impact
            int count = 3 + this.field_5974.method_43048(3);
            for (int i = 0; i < count; i++) {
                double offsetX = (this.field_5974.method_43058() - 0.5) * 0.3;
                double offsetY = (this.field_5974.method_43058() - 0.5) * 0.3;
                double offsetZ = (this.field_5974.method_43058() - 0.5) * 0.3;
                double velocityY = 0.05 + this.field_5974.method_43058() * 0.05;

                serverWorld.method_14199(particle,
                    pos.field_1352 + offsetX, pos.field_1351 + 0.2 + offsetY, pos.field_1350 + offsetZ,
                    1, 0, velocityY, 0, 0.1);
            }
        }
    }

    private boolean isOwnerAlive() {
        class_1297 owner = this.method_24921();
        return owner != null && owner.method_5805();
    }

    @Override
    public class_1799 getCardStack() {
        return this.field_6011.method_12789(CARD_STACK);
    }


    public boolean isSimulated() {
        return this.field_6011.method_12789(SIMULATED);
    }

    protected class_1799 method_7445() {
        // Copy of the tracked card stack
        return this.getCardStack().method_7972();
    }

    protected class_1799 method_57314() {
        return ModItems.CARD.method_7854();
    }

    @Override
    @Nullable
    protected class_3966 method_7434(class_243 currentPosition, class_243 nextPosition) {
        // Once dealtDamage is set, no entity collision is looked up for the step between the two
        // positions.
        return this.dealtDamage ? null : super.method_7434(currentPosition, nextPosition);
    }

    /**
     * Order matters: particles and dealtDamage come first, so even a rejected hit leaves the card
     * unable to hit again. Damage is a fixed 4.0.
     */
    protected void method_7454(class_3966 entityHitResult) {
        class_1297 entity = entityHitResult.method_17782();
        float damage = 4.0F;

        // Spawn hit particles at impact point
        spawnHitParticles(entityHitResult.method_17784());

        dealtDamage = true;

        // Play card hit sound
        if (!this.method_37908().method_8608()) {
            // A higher-pitched (2.0) full-volume sound at the impact point, played once on the
            // server.
            this.method_37908().method_43128(null, entityHitResult.method_17784().field_1352, entityHitResult.method_17784().field_1351, entityHitResult.method_17784().field_1350,
                class_3417.field_26982, class_3419.field_15254, 1.0F, 2.0F);
        }

        class_1282 magicSource = this.method_48923().method_48831();
        if (entity.method_5643(magicSource, damage)) {
            // For the class_1299.field_6091 type, a hit it accepts returns here, before the
            // velocity change and method_31472.
            if (entity.method_5864() == class_1299.field_6091) {
                return;
            }
            if (entity instanceof class_1309 livingEntity) {
                this.method_7450(livingEntity);
            }
        }

        // Reverses and damps the velocity (x and z × −0.01, y × −0.1) before the server sends
        // status byte 3 and calls method_31472.
        this.method_18799(this.method_18798().method_18805(-0.01, -0.1, -0.01));
        if (!this.method_37908().method_8608()) {
            this.method_37908().method_8421(this, (byte) 3);
            this.method_31472();
        }
    }

    @Override
    protected void method_24920(class_3965 result) {
        // Play card hit sound for block collisions
        if (!this.method_37908().method_8608()) {
            // Quieter (0.4) and lower (1.5) than the entity-hit sound. It plays before the
            // superclass handles the block hit.
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                                    class_3417.field_26982, class_3419.field_15254, 0.4F, 1.5F);
        }
        super.method_24920(result);
    }

    protected boolean method_34713(class_1657 player) {
        // Cards cannot be picked up
        return false;
    }

    public void method_5694(class_1657 player) {
        // No pickup on player collision
    }

    /**
     * The value changes on every call, not per game tick: 36 calls make one turn. From 350, adding
     * 10 reaches 360, which resets to 0, so 360 is never returned.
     */
    @Override
    public float getRenderingRotation() {
        rotation += 10.0f;
        if (rotation >= 360f) {
            rotation = 0f;
        }
        return rotation;
    }

    @Override
    public float getCurrentScale() {
        if (!this.field_7588) {
            return 1.0f; // Full size in flight
        }

        // Scale down from 1.0 to 0.3 over 100 ticks while grounded
        float progress = Math.min(groundTime / (float) GROUND_DESPAWN_TIME, 1.0f);
        return 1.0f - (progress * 0.7f);
    }

    @Override
    public float getCurrentAlpha() {
        if (!this.field_7588) {
            return 1.0f; // Fully opaque in flight
        }

        // Fade from 1.0 to 0.1 over 100 ticks while grounded
        float progress = Math.min(groundTime / (float) GROUND_DESPAWN_TIME, 1.0f);
        return 1.0f - (progress * 0.9f);
    }

    @Override
    public boolean isGrounded() {
        return this.field_7588;
    }

    protected float getDragInAir() {
        return 0.99F;
    }

    /**
     * The same sound as the hit sounds played in method_7454 and method_24920.
     */
    protected class_3414 method_7440() {
        return class_3417.field_26982;
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Without a "Card" key the current tracked stack is kept. A key that fails to parse falls
        // back to a plain card instead of failing the load.
        if (nbt.method_10545("Card")) {
            // Registry-aware ops from the world, so item data that refers to registries can be
            // decoded.
            class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, this.method_37908().method_30349());
            class_1799 stack = class_1799.field_24671.parse(ops, nbt.method_10580("Card")).result().orElse(ModItems.CARD.method_7854());
            setCardStack(stack);
        }
        this.dealtDamage = nbt.method_10577("DealtDamage");
        this.field_6011.method_12778(SIMULATED, nbt.method_10577("Simulated"));
        this.field_6011.method_12778(LOYALTY, (byte) 0); // Always 0
        this.slot = nbt.method_10550("Slot");
        // Restoring groundTime lets a reloaded card continue its fade and countdown instead of
        // restarting at full size.
        this.groundTime = nbt.method_10550("GroundTime");
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, this.method_37908().method_30349());
        // If encoding fails, an empty class_2487 is written. On reload that entry goes through the
        // parse fallback in method_5749.
        nbt.method_10566("Card", class_1799.field_24671.encodeStart(ops, getCardStack()).result().orElseGet(class_2487::new));
        nbt.method_10556("DealtDamage", this.dealtDamage);
        nbt.method_10556("Simulated", this.field_6011.method_12789(SIMULATED));
        nbt.method_10569("Slot", this.slot);
        nbt.method_10569("GroundTime", this.groundTime);
    }

    static {
        // ENCHANTED and SIMULATED share the class_2943.field_13323 serializer, matching their
        // Boolean key type. LOYALTY uses field_13319 for Byte and CARD_STACK uses field_13322 for
        // class_1799.
        LOYALTY = class_2945.method_12791(CardProjectileEntity.class, class_2943.field_13319);
        ENCHANTED = class_2945.method_12791(CardProjectileEntity.class, class_2943.field_13323);
        CARD_STACK = class_2945.method_12791(CardProjectileEntity.class, class_2943.field_13322);
        SIMULATED = class_2945.method_12791(CardProjectileEntity.class, class_2943.field_13323);
    }
}
