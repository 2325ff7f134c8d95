/*
 * Thrown card that, when it hits a block or an entity, moves its owner to a safe spot nearby and
 * then removes itself. The card stack and a simulated flag live in synced tracked data:
 * method_5693 registers their defaults, create sets them, the rendering methods read them, and NBT
 * saves and loads them as "Card" and "Simulated". Both hit handlers act only on a server world and
 * need a living owner that is still alive. They hand the destination to CardTeleportUtil and play
 * particles and a sound only when the move succeeds. The card is discarded whether or not the move
 * succeeds.
 */
package net.velmevia.luckyhands.custom.entity.ender_card;

import net.velmevia.luckyhands.init.ModEntities;
import net.velmevia.luckyhands.init.ModItems;
import net.velmevia.luckyhands.util.CardProjectileRenderable;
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

public class EnderCardProjectileEntity extends class_1665 implements CardProjectileRenderable {
    @Override
    public class_2960 luckyhands$getProjectileTexture() {
        return class_2960.method_60655("luckyhands", "textures/entity/ender_card_projectile.png");
    }


    /**
     * Tracked keys must be registered with a default in method_5693 before they are set or read.
     */
    private static final class_2940<class_1799> CARD_STACK =
            class_2945.method_12791(EnderCardProjectileEntity.class, class_2943.field_13322);

    private static final class_2940<Boolean> SIMULATED =
            class_2945.method_12791(EnderCardProjectileEntity.class, class_2943.field_13323);

    /**
     * Spin angle kept only in this instance; it is not synced or saved.
     */
    private float rotation;

    public EnderCardProjectileEntity(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
        this.field_7572 = class_1665.class_1666.field_7592;
        method_57313(ModItems.ENDER_CARD.method_7854());
    }

    public static EnderCardProjectileEntity create(class_1937 world, class_1309 owner, class_1799 stack, boolean simulated) {
        EnderCardProjectileEntity e = new EnderCardProjectileEntity(ModEntities.ENDER_CARD_PROJECTILE, world);
        e.method_7432(owner);
        // Start slightly below eye level.
        e.method_23327(owner.method_23317(), owner.method_23320() - 0.10, owner.method_23321());

        class_1799 copy = stack.method_7972();
        // The same stack is put into tracked data and passed to method_57313, so the stack the
        // renderer reads and the one behind the arrow item hooks start out the same.
        e.field_6011.method_12778(CARD_STACK, copy);
        e.method_57313(copy);
        e.field_6011.method_12778(SIMULATED, simulated);

        // The constructor sets this too; create assigns it again after the stack is in place.
        e.field_7572 = class_1665.class_1666.field_7592;
        return e;
    }

    public static EnderCardProjectileEntity create(class_1937 world, class_1309 owner) {
        // Default card: a new single ender card stack, not simulated.
        return create(world, owner, new class_1799(ModItems.ENDER_CARD), false);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(CARD_STACK, ModItems.ENDER_CARD.method_7854());
        builder.method_56912(SIMULATED, false);
    }

    @Override
    protected void method_24920(class_3965 result) {
        super.method_24920(result);
        // On a client world the method returns without discarding; only the server teleports and
        // removes the card.
        if (!(this.method_37908() instanceof class_3218 sw)) return;
        class_1297 owner = this.method_24921();
        // A missing owner, one that is not a class_1309, or one that is dead ends the card with no
        // teleport.
        if (!(owner instanceof class_1309 living) || !owner.method_5805()) {
            this.method_31472();
            return;
        }

        // Aims at the block next to the face that was hit, so the search starts in the space in
        // front of the surface instead of inside the solid block.
        class_2338 adjacent = result.method_17777().method_10093(result.method_17780());
        class_243 desired = class_243.method_24953(adjacent);
        if (CardTeleportUtil.teleportSafely(sw, living, desired, living.method_36454(), living.method_36455())) {
            // Effects are placed at the owner's new position: 28 particles centred 0.9 above the
            // feet, then the sound at the feet.
            sw.method_14199(class_2398.field_11214, living.method_23317(), living.method_23318() + 0.9, living.method_23321(), 28, 0.4, 0.6, 0.4, 0.02);
            sw.method_43128(null, living.method_23317(), living.method_23318(), living.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0f, 1.15f);
        }
        this.method_31472();
    }

    protected void method_7454(class_3966 result) {
        if (!(this.method_37908() instanceof class_3218 sw)) return;
        class_1297 owner = this.method_24921();
        if (!(owner instanceof class_1309 living) || !owner.method_5805()) {
            this.method_31472();
            return;
        }

        // Teleport the owner one block behind the hit entity, against the card's direction of travel.
        class_1297 target = result.method_17782();
        class_243 desired = target.method_19538();
        // A near-zero velocity cannot give a direction, so (0,0,1) is used instead. Example:
        // velocity (0,0,2) gives dir (0,0,1), and a target at (10,64,10) gives desired
        // (10,64.1,9).
        class_243 dir = this.method_18798().method_1027() > 1.0e-6 ? this.method_18798().method_1029() : new class_243(0, 0, 1);
        desired = desired.method_1020(dir.method_1021(1.0)).method_1031(0, 0.1, 0);

        if (CardTeleportUtil.teleportSafely(sw, living, desired, living.method_36454(), living.method_36455())) {
            sw.method_14199(class_2398.field_11214, living.method_23317(), living.method_23318() + 0.9, living.method_23321(), 28, 0.4, 0.6, 0.4, 0.02);
            sw.method_43128(null, living.method_23317(), living.method_23318(), living.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0f, 1.15f);
        }
        this.method_31472();
    }

    // --- Card rendering contract
    @Override
    public class_1799 getCardStack() {
        // Read from tracked data, so a client renderer sees the stack the server set in create or
        // loaded from NBT.
        return this.field_6011.method_12789(CARD_STACK);
    }

    @Override
    public boolean isGrounded() {
        return false;
    }

    @Override
    public float getCurrentScale() {
        return 1.0f;
    }

    @Override
    public float getCurrentAlpha() {
        return 1.0f;
    }

    public boolean isSimulated() {
        return this.field_6011.method_12789(SIMULATED);
    }

    @Override
    public float getRenderingRotation() {
        // Advances 10 degrees on each call, not each tick, and wraps back to 0 on reaching 360.
        // The 36th call returns 0 instead of 360.
        rotation += 10.0f;
        if (rotation >= 360f) rotation = 0f;
        return rotation;
    }

    // Arrow plumbing
    protected class_1799 method_7445() { return getCardStack().method_7972(); }
    /**
     * Gives a new default ender card stack, while method_7445 gives a copy of the synced card.
     */
    protected class_1799 method_57314() { return ModItems.ENDER_CARD.method_7854(); }

    @Override @Nullable protected class_3966 method_7434(class_243 currentPosition, class_243 nextPosition) {
        // Any entity collision still counts as landing/teleport.
        return super.method_7434(currentPosition, nextPosition);
    }

    protected boolean method_34713(class_1657 player) {
        return false;
    }

    public void method_5694(class_1657 player) {
        // do nothing
    }

    protected float getDragInAir() { return 0.99f; }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Without a "Card" key the tracked stack keeps its current value. If the stored value
        // fails to parse, the default ender card is used.
        if (nbt.method_10545("Card")) {
            class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, this.method_37908().method_30349());
            class_1799 stack = class_1799.field_24671.parse(ops, nbt.method_10580("Card")).result().orElse(ModItems.ENDER_CARD.method_7854());
            this.field_6011.method_12778(CARD_STACK, stack);
        }
        // Unlike "Card", this key is read with no presence check.
        this.field_6011.method_12778(SIMULATED, nbt.method_10577("Simulated"));
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Uses the world's registry access so stack data that refers to registries can be encoded.
        class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, this.method_37908().method_30349());
        // If encoding yields no result, an empty compound is written in its place.
        nbt.method_10566("Card", class_1799.field_24671.encodeStart(ops, getCardStack())
                .result()
                .orElseGet(class_2487::new));
        nbt.method_10556("Simulated", this.field_6011.method_12789(SIMULATED));
    }
}
