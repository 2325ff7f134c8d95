// Stand-in for Minecraft's PersistentProjectileEntity (entity.projectile.PersistentProjectileEntity): flies with drag and gravity, hits entities and sticks in blocks.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import org.jetbrains.annotations.Nullable;

public abstract class class_1665 extends class_1676 {
    public class_1666 field_7572 = class_1666.field_7592;
    protected boolean field_7588;
    protected int field_7576;
    private int field_7578;
    private double field_7571 = 2.0;
    private boolean noClip;
    private class_2338 inBlockPos;
    private class_1799 stack;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
        this.stack = method_57314();
    }

    protected abstract class_1799 method_57314();

    /**
     * Registers nothing, unlike the game's version, which adds tracked data such as the projectile
     * flags and pierce level.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    public void method_57313(class_1799 stack) {
        this.stack = stack.method_7960() ? method_57314() : stack;
    }

    protected class_1799 method_7445() {
        return stack.method_7972();
    }

    public void method_7438(double damage) {
        field_7571 = damage;
    }

    public void method_7433(boolean noClip) {
        this.noClip = noClip;
    }

    public boolean method_7441() {
        return noClip;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_7588) {
            if (noClip || method_37908().method_8320(inBlockPos).method_26212(method_37908(), inBlockPos)) {
                field_7576++;
                if (!method_37908().field_9236 && ++field_7578 >= 1200) method_31472();
                return;
            }
            field_7588 = false;
        }
        field_7576 = 0;
        class_243 start = method_19538();
        class_243 end = start.method_1019(method_18798());
        class_3965 blockHit = noClip ? null : method_37908().method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        if (blockHit != null && blockHit.method_17783() != class_239.class_240.field_1333) end = blockHit.method_17784();
        Set<class_1297> hitThisTick = new HashSet<>();
        while (!method_31481()) {
            class_3966 entityHit = method_7434(start, end);
            if (entityHit == null || !hitThisTick.add(entityHit.method_17782())) break;
            method_7488(entityHit);
        }
        if (method_31481()) return;
        if (blockHit != null && blockHit.method_17783() != class_239.class_240.field_1333) {
            method_7488(blockHit);
            if (method_31481() || field_7588) return;
        }
        class_243 v = method_18798();
        method_23327(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        // Air drag of 0.99 applies even in water, where the game uses a stronger water drag.
        v = v.method_1021(0.99);
        method_18799(method_5740() ? v : v.method_1031(0.0, -0.05, 0.0));
        faceVelocity();
    }

    @Nullable
    protected class_3966 method_7434(class_243 current, class_243 next) {
        return class_1675.method_18077(method_37908(), this, current, next, method_5829().method_18804(method_18798()).method_1014(1.0), this::method_26958);
    }

    @Override
    protected void method_7454(class_3966 hit) {
        class_1297 target = hit.method_17782();
        class_1297 owner = method_24921();
        // The stub deals the stored damage as it is, while the game scales it by the projectile's
        // speed and rounds up.
        if (target.method_5643(method_48923().method_48811(this, owner == null ? this : owner), (float) field_7571)
                && target instanceof class_1309 living) {
            method_7450(living);
        }
        // The projectile is discarded even when the damage call fails; in that case the game
        // bounces it back instead.
        method_31472();
    }

    /** Sticks just short of the face it hit. */
    @Override
    protected void method_24920(class_3965 hit) {
        class_243 back = method_18798().method_1029().method_1021(0.05);
        method_23327(hit.method_17784().field_1352 - back.field_1352, hit.method_17784().field_1351 - back.field_1351, hit.method_17784().field_1350 - back.field_1350);
        method_18799(class_243.field_1353);
        inBlockPos = hit.method_17777();
        field_7588 = true;
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), method_7440(), class_3419.field_15254, 1.0F, 1.0F);
    }

    protected void method_7450(class_1309 target) {
    }

    protected class_3414 method_7440() {
        return class_3417.ENTITY_ARROW_HIT;
    }

    protected boolean method_34713(class_1657 player) {
        return switch (field_7572) {
            case ALLOWED -> player.method_31548().method_7394(method_7445());
            case CREATIVE_ONLY -> player.method_31549().field_7477;
            default -> false;
        };
    }

    @Override
    public void method_5694(class_1657 player) {
        if (!method_37908().field_9236 && (field_7588 || noClip) && method_34713(player)) method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("inGround", field_7588);
        nbt.method_10569("inGroundTime", field_7576);
        nbt.method_10569("life", field_7578);
        nbt.method_10569("pickup", field_7572.ordinal());
        nbt.method_10549("damage", field_7571);
        nbt.method_10556("NoClip", noClip);
        // The game saves the block state the projectile is stuck in, not this position array, so
        // saves written here differ from the game's.
        if (inBlockPos != null) nbt.method_10566("inBlock", new class_2495(new int[] {inBlockPos.method_10263(), inBlockPos.method_10264(), inBlockPos.method_10260()}));
        class_1799.field_24671.encodeStart(class_6903.method_46632(class_2509.field_11560, method_37908().method_30349()), stack)
                .result().ifPresent(item -> nbt.method_10566("item", item));
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        field_7588 = nbt.method_10577("inGround");
        field_7576 = nbt.method_10550("inGroundTime");
        field_7578 = nbt.method_10550("life");
        field_7572 = class_1666.values()[nbt.method_10550("pickup")];
        field_7571 = nbt.method_10574("damage");
        noClip = nbt.method_10577("NoClip");
        if (nbt.method_10573("inBlock", 11)) {
            int[] p = ((class_2495) nbt.method_10580("inBlock")).method_10588();
            inBlockPos = new class_2338(p[0], p[1], p[2]);
        }
        if (nbt.method_10545("item")) {
            class_1799.field_24671.parse(class_6903.method_46632(class_2509.field_11560, method_37908().method_30349()), nbt.method_10580("item"))
                    .result().ifPresent(this::method_57313);
        }
    }

    public enum class_1666 {
        field_7592, // DISALLOWED
        ALLOWED,
        CREATIVE_ONLY
    }
}
