// Stand-in for Minecraft's ProjectileEntity (entity.projectile.ProjectileEntity): an owner, a launch, and hits.
package net.minecraft;

import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public abstract class class_1676 extends class_1297 {
    @Nullable
    private UUID field_22478;
    @Nullable
    private class_1297 field_33399;
    private boolean field_23740;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(@Nullable class_1297 owner) {
        field_33399 = owner;
        field_22478 = owner == null ? null : owner.method_5667();
    }

    @Nullable
    public class_1297 method_24921() {
        if (field_33399 != null && !field_33399.method_31481()) return field_33399;
        if (field_22478 == null) return null;
        for (class_1297 e : method_37908().method_27909()) {
            if (e.method_5667().equals(field_22478) && !e.method_31481()) return field_33399 = e;
        }
        return null;
    }

    @Override
    public void method_5773() {
        if (!field_23740) field_23740 = method_26961();
        super.method_5773();
    }

    /** True once the projectile is clear of its owner, so it may hit the owner from then on. */
    private boolean method_26961() {
        class_1297 owner = method_24921();
        // The game tests a box stretched by the velocity and also counts the owner's vehicle and
        // passengers, but this stub checks only the owner's own box.
        return owner == null || !owner.method_5829().method_1014(1.0).method_994(method_5829());
    }

    /** Launches along the shooter's look, with the given speed and a little random spread. */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        class_243 dir = rotationVector(pitch + roll, yaw);
        method_7485(dir.field_1352, dir.field_1351, dir.field_1350, speed, divergence);
        class_243 v = shooter.method_18798();
        method_18799(method_18798().method_1031(v.field_1352, shooter.method_24828() ? 0.0 : v.field_1351, v.field_1350));
    }

    public void method_7485(double x, double y, double z, float speed, float divergence) {
        // Spread here is uniform over 0.0075 times divergence on each axis, whereas the game draws
        // each axis from a triangular distribution.
        double spread = 0.0075 * divergence;
        class_243 v = new class_243(x, y, z).method_1029().method_1031(field_5974.method_43058() * spread - spread / 2,
                field_5974.method_43058() * spread - spread / 2, field_5974.method_43058() * spread - spread / 2).method_1021(speed);
        method_18799(v);
        faceVelocity();
    }

    protected void faceVelocity() {
        class_243 v = method_18798();
        method_36456((float) Math.toDegrees(Math.atan2(v.field_1352, v.field_1350)));
        method_36457((float) Math.toDegrees(Math.atan2(v.field_1351, Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350))));
    }

    protected boolean method_26958(class_1297 entity) {
        return entity.method_49108() && !entity.method_7325() && (field_23740 || entity != method_24921());
    }

    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 entityHit) method_7454(entityHit);
        else if (hit instanceof class_3965 blockHit && hit.method_17783() != class_239.class_240.field_1333) method_24920(blockHit);
    }

    protected void method_7454(class_3966 hit) {
    }

    protected void method_24920(class_3965 hit) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (field_22478 != null) nbt.method_25927("Owner", field_22478);
        nbt.method_10556("LeftOwner", field_23740);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_25928("Owner")) field_22478 = nbt.method_25926("Owner");
        field_23740 = nbt.method_10577("LeftOwner");
    }
}
