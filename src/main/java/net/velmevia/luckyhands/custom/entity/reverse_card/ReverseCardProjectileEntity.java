/*
 * Throwable reverse card that, on the server, swaps its thrower with a living entity it strikes,
 * exchanging their positions, facings and status effects. When it hits a block instead, it moves
 * the thrower to the block beside the struck face. create fills the synced card-stack and
 * simulated entries that clients read through CardProjectileRenderable. Each server-side hit ends
 * by discarding the card, and pickup is refused. The card stack and the simulated flag are written
 * to and read from the entity's saved data.
 */
package net.velmevia.luckyhands.custom.entity.reverse_card;

import java.util.ArrayList;
import java.util.List;

import net.velmevia.luckyhands.custom.entity.ender_card.CardTeleportUtil;
import net.velmevia.luckyhands.init.ModEntities;
import net.velmevia.luckyhands.init.ModItems;
import net.velmevia.luckyhands.util.CardProjectileRenderable;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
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
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_6903;

import org.jetbrains.annotations.Nullable;

public class ReverseCardProjectileEntity extends class_1665 implements CardProjectileRenderable {
    @Override
    public class_2960 luckyhands$getProjectileTexture() {
        // Fixed texture in the luckyhands namespace, the same for every instance whatever card
        // stack is tracked.
        return class_2960.method_60655("luckyhands", "textures/entity/reverse_card_projectile.png");
    }
    /**
     * Synced entry holding the stack to render. It defaults to a reverse card in method_5693 and
     * is overwritten by create and when saved data is loaded.
     */
    private static final class_2940<class_1799> CARD_STACK = class_2945.method_12791(ReverseCardProjectileEntity.class, class_2943.field_13322);
    /**
     * Synced flag set by create and restored from saved data. Inside this class it is only stored,
     * saved and returned by isSimulated; no hit logic reads it.
     */
    private static final class_2940<Boolean> SIMULATED = class_2945.method_12791(ReverseCardProjectileEntity.class, class_2943.field_13323);

    /**
     * Copies both effect lists before clearing, because the clear would otherwise empty the
     * collections still being read. Then each entity gets fresh copies of the other's effects,
     * with the other entity named as their source. If one side had no effects, that side ends up
     * with none and the other gains nothing.
     */
    private static void swapStatusEffects(class_1309 first, class_1309 second) {
        // Snapshot copies of each entity's current effects
        List<class_1293> firstEffects = new ArrayList<>();
        for (class_1293 inst : first.method_6026()) {
            firstEffects.add(new class_1293(inst));
        }
        List<class_1293> secondEffects = new ArrayList<>();
        for (class_1293 inst : second.method_6026()) {
            secondEffects.add(new class_1293(inst));
        }

        // Remove all current effects so we can replace them cleanly
        first.method_6012();
        second.method_6012();

        // Apply second's effects to first
        for (class_1293 inst : secondEffects) {
            first.method_37222(new class_1293(inst), second);
        }
        // Apply first's effects to second
        for (class_1293 inst : firstEffects) {
            second.method_37222(new class_1293(inst), first);
        }
    }

    /**
     * Used by the entity type and by create. It starts with the default reverse card stack and the
     * same pickup mode that create sets again.
     */
    public ReverseCardProjectileEntity(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
        this.field_7572 = class_1666.field_7592;
        method_57313(ModItems.REVERSE_CARD.method_7854());
    }

    /**
     * Builds an unspawned card at the owner's eye height minus 0.1, so the caller must still set
     * its velocity and spawn it. The stack is copied once and that copy goes to both the tracker
     * and the projectile, so decrementing the thrower's stack after a throw does not change the
     * card.
     */
    public static ReverseCardProjectileEntity create(class_1937 world, class_1309 owner, class_1799 stack, boolean simulated) {
        ReverseCardProjectileEntity e = new ReverseCardProjectileEntity(ModEntities.REVERSE_CARD_PROJECTILE, world);
        e.method_7432(owner);
        e.method_23327(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        class_1799 copy = stack.method_7972();
        e.field_6011.method_12778(CARD_STACK, copy);
        e.method_57313(copy);
        e.field_6011.method_12778(SIMULATED, simulated);
        e.field_7572 = class_1666.field_7592;
        return e;
    }

    /**
     * Overload that passes a new single reverse card stack and simulated false.
     */
    public static ReverseCardProjectileEntity create(class_1937 world, class_1309 owner) {
        return create(world, owner, new class_1799(ModItems.REVERSE_CARD), false);
    }

    /**
     * Defaults must be registered here so that create and the saved-data reader have entries to
     * overwrite.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(CARD_STACK, ModItems.REVERSE_CARD.method_7854());
        builder.method_56912(SIMULATED, false);
    }

    /**
     * Server only. It needs a living, alive owner, or the card is just discarded. The target is
     * the block next to the struck face, for example the top face of (5,64,5) gives (5,65,5), and
     * the owner keeps its own yaw and pitch. Feedback plays only when CardTeleportUtil reports
     * success, but the card is discarded either way.
     */
    @Override
    protected void method_24920(class_3965 result) {
        super.method_24920(result);
        // Client copies stop here without discarding, so the server's discard decides when the
        // entity goes away.
        if (!(this.method_37908() instanceof class_3218 sw)) return;
        class_1297 owner = this.method_24921();
        if (!(owner instanceof class_1309 living) || !owner.method_5805()) {
            this.method_31472();
            return;
        }
        class_2338 adjacent = result.method_17777().method_10093(result.method_17780());
        class_243 desired = class_243.method_24953(adjacent);
        boolean ok = CardTeleportUtil.teleportSafely(sw, living, desired, living.method_36454(), living.method_36455());
        if (ok) {
            // Effects appear at the owner's new position, 0.9 above its feet, after the teleport.
            sw.method_14199(class_2398.field_11214,
                    living.method_23317(), living.method_23318() + 0.9, living.method_23321(),
                    24, 0.4, 0.6, 0.4, 0.02);
            sw.method_43128(null, living.method_23317(), living.method_23318(), living.method_23321(),
                    class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
        }
        this.method_31472();
    }

    /**
     * Server only. It needs an alive living thrower and a different alive living target; otherwise
     * the card is discarded with no swap. Both positions and facings are saved before anything
     * moves, so each entity is sent to where the other stood.
     */
    @Override
    protected void method_7454(class_3966 result) {
        if (!(this.method_37908() instanceof class_3218 sw)) return;
        class_1297 owner = this.method_24921();
        class_1297 target = result.method_17782();
        if (!(owner instanceof class_1309 thrower) || !thrower.method_5805()) {
            this.method_31472();
            return;
        }
        if (!(target instanceof class_1309 victim) || !victim.method_5805() || victim == thrower) {
            this.method_31472();
            return;
        }
        class_243 throwerPos = thrower.method_19538();
        float throwerYaw = thrower.method_36454();
        float throwerPitch = thrower.method_36455();

        class_243 victimPos = victim.method_19538();
        float victimYaw = victim.method_36454();
        float victimPitch = victim.method_36455();
        // Swap status effects between the thrower and the victim before swapping their positions
        swapStatusEffects(thrower, victim);

        // The two teleports run independently, so one can fail while the other still goes ahead.
        // The effects have already been swapped whatever the results.
        boolean ok1 = CardTeleportUtil.teleportSafely(sw, thrower, victimPos, victimYaw, victimPitch);
        boolean ok2 = CardTeleportUtil.teleportSafely(sw, victim, throwerPos, throwerYaw, throwerPitch);

        // Feedback plays if either move worked, at each entity's current position after the
        // teleports.
        if (ok1 || ok2) {
            sw.method_14199(class_2398.field_11214, thrower.method_23317(), thrower.method_23318() + 0.9, thrower.method_23321(), 24, 0.4, 0.6, 0.4, 0.02);
            sw.method_14199(class_2398.field_11214, victim.method_23317(), victim.method_23318() + 0.9, victim.method_23321(), 24, 0.4, 0.6, 0.4, 0.02);
            sw.method_43128(null, thrower.method_23317(), thrower.method_23318(), thrower.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0f, 0.95f);
        }
        this.method_31472();
    }

    @Override
    public class_1799 getCardStack() { return this.field_6011.method_12789(CARD_STACK); }

    @Override
    public boolean isGrounded() { return false; }

    @Override
    public float getCurrentScale() { return 1.0f; }

    @Override
    public float getCurrentAlpha() { return 1.0f; }

    public boolean isSimulated() { return this.field_6011.method_12789(SIMULATED); }

    private float rotation = 0.0f;

    /**
     * Advances 10 degrees per call rather than per tick, so the spin speed follows how often the
     * renderer calls it. It wraps to 0 on reaching 360, giving 10, 20 … 350, 0, 10 …
     */
    @Override
    public float getRenderingRotation() {
        rotation += 10.0f;
        if (rotation >= 360.0f) rotation = 0.0f;
        return rotation;
    }

    /**
     * Returns a copy so the tracked stack is never shared with whoever receives it.
     */
    protected class_1799 method_7445() { return this.getCardStack().method_7972(); }

    protected class_1799 method_57314() { return ModItems.REVERSE_CARD.method_7854(); }

    @Nullable protected class_3966 method_7434(class_243 current, class_243 next) { return super.method_7434(current, next); }

    /**
     * Pickup is refused and player contact is ignored, so the card cannot be collected.
     */
    protected boolean method_34713(class_1657 player) { return false; }

    public void method_5694(class_1657 player) { }

    protected float getDragInAir() { return 0.99f; }

    /**
     * Restores the card only when a Card entry exists, with registry-aware ops because item stacks
     * encode registry references. If parsing fails, a default reverse card is used. A missing
     * Simulated key reads as false.
     */
    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("Card")) {
            class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, this.method_37908().method_30349());
            class_1799 stack = class_1799.field_24671
                    .parse(ops, nbt.method_10580("Card"))
                    .result().orElse(ModItems.REVERSE_CARD.method_7854());
            this.field_6011.method_12778(CARD_STACK, stack);
        }
        this.field_6011.method_12778(SIMULATED, nbt.method_10577("Simulated"));
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, this.method_37908().method_30349());
        // If encoding fails, an empty compound is stored under Card in place of the stack.
        nbt.method_10566("Card", class_1799.field_24671.encodeStart(ops, this.getCardStack()).result().orElseGet(class_2487::new));
        nbt.method_10556("Simulated", this.field_6011.method_12789(SIMULATED));
    }
}
