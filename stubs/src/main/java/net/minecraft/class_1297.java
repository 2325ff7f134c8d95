// Stand-in for Minecraft's Entity (entity.Entity): position, motion, box, tracked data, saving, and the world it is in.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final class_1299<?> type;
    private class_1937 world;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    /**
     * The random is seeded from the entity id (id 2 gives seed 15838), so runs repeat, unlike the
     * game, whose entity random is unseeded.
     */
    protected final class_5819 field_5974 = new class_5819(id * 7919L);
    protected final class_2945 field_6011;
    public int field_6012;
    public float field_5982;
    public float field_6004;
    public double field_5971;
    public float field_6017;
    public boolean field_6037;
    public boolean field_5976;
    public boolean field_5992;
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    private class_238 boundingBox;
    private boolean onGround;
    private boolean removed;
    private boolean noGravity;
    private boolean glowing;
    private boolean invulnerable;
    private int fireTicks;
    private int frozenTicks;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.method_56911();
        this.boundingBox = method_33332();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5749(class_2487 nbt);

    protected abstract void method_5652(class_2487 nbt);

    public void method_5674(class_2940<?> data) {
    }

    // ---- ticking ----

    public void method_5773() {
        method_5670();
    }

    /**
     * Burning here only counts down and deals no damage, and water, lava and the void are not
     * checked, unlike the game's base tick.
     */
    public void method_5670() {
        field_5982 = yaw;
        field_6004 = pitch;
        field_5971 = pos.field_1351;
        field_6012++;
        if (fireTicks > 0) fireTicks--;
        if (frozenTicks > 0) frozenTicks--;
    }

    // ---- identity and world ----

    public class_1299<?> method_5864() {
        return type;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public class_5819 method_59922() {
        return field_5974;
    }

    public class_8109 method_48923() {
        return world.method_48963();
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        removed = true;
    }

    public boolean method_5805() {
        return !removed;
    }

    // ---- position, rotation, motion ----

    public class_243 method_19538() {
        return pos;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public double method_23323(double heightScale) {
        return pos.field_1351 + method_17682() * heightScale;
    }

    public float method_17681() {
        return type.method_17685();
    }

    public float method_17682() {
        return type.method_17686();
    }

    public float method_5751() {
        return type.eyeHeight();
    }

    public double method_23320() {
        return pos.field_1351 + method_5751();
    }

    public class_243 method_33571() {
        return new class_243(pos.field_1352, method_23320(), pos.field_1350);
    }

    public void method_23327(double x, double y, double z) {
        pos = new class_243(x, y, z);
        boundingBox = method_33332();
    }

    public void method_24203(double x, double y, double z) {
        method_23327(x, y, z);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_23327(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
        field_5982 = yaw;
        field_6004 = pitch;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public class_243 method_5720() {
        return rotationVector(pitch, yaw);
    }

    /**
     * tickDelta is ignored here and the current rotation is used, where the game blends the
     * previous and current rotation.
     */
    public class_243 method_5828(float tickDelta) {
        return method_5720();
    }

    protected static class_243 rotationVector(float pitch, float yaw) {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(-yaw);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    public void method_5762(double x, double y, double z) {
        method_18799(velocity.method_1031(x, y, z));
        field_6037 = true;
    }

    public class_238 method_5829() {
        return boundingBox;
    }

    public void method_5857(class_238 box) {
        this.boundingBox = box;
    }

    protected class_238 method_33332() {
        double hw = method_17681() / 2.0;
        return new class_238(pos.field_1352 - hw, pos.field_1351, pos.field_1350 - hw,
                pos.field_1352 + hw, pos.field_1351 + method_17682(), pos.field_1350 + hw);
    }

    public double method_5858(class_1297 other) {
        return pos.method_1025(other.pos);
    }

    public double method_5707(class_243 point) {
        return pos.method_1025(point);
    }

    /** Moves by the motion, stopped by solid blocks one axis at a time (Y, then X, then Z). */
    public void method_5784(class_1313 type, class_243 motion) {
        // The movement type is ignored, and there is no stepping up onto blocks and no collision
        // with other entities, unlike the game's move.
        class_238 box = boundingBox;
        List<class_238> blocks = world.solidBoxes(box.method_18804(motion));
        double dy = motion.field_1351;
        for (class_238 b : blocks) dy = clip(dy, box.field_1322, box.field_1325, b.field_1322, b.field_1325, box, b, 1);
        box = box.method_989(0, dy, 0);
        double dx = motion.field_1352;
        for (class_238 b : blocks) dx = clip(dx, box.field_1323, box.field_1320, b.field_1323, b.field_1320, box, b, 0);
        box = box.method_989(dx, 0, 0);
        double dz = motion.field_1350;
        for (class_238 b : blocks) dz = clip(dz, box.field_1321, box.field_1324, b.field_1321, b.field_1324, box, b, 2);
        field_5976 = dx != motion.field_1352 || dz != motion.field_1350;
        field_5992 = dy != motion.field_1351;
        onGround = field_5992 && motion.field_1351 < 0;
        if (field_5976) method_18800(dx != motion.field_1352 ? 0 : velocity.field_1352, velocity.field_1351, dz != motion.field_1350 ? 0 : velocity.field_1350);
        if (field_5992) method_18800(velocity.field_1352, 0, velocity.field_1350);
        method_23327(pos.field_1352 + dx, pos.field_1351 + dy, pos.field_1350 + dz);
        if (onGround) field_6017 = 0;
        else if (dy < 0) field_6017 -= (float) dy;
    }

    /** How far the box may move along one axis before it meets the block box. */
    private static double clip(double d, double min, double max, double bMin, double bMax, class_238 box, class_238 b, int axis) {
        boolean overlapOthers = switch (axis) {
            case 1 -> box.field_1323 < b.field_1320 && box.field_1320 > b.field_1323 && box.field_1321 < b.field_1324 && box.field_1324 > b.field_1321;
            case 0 -> box.field_1322 < b.field_1325 && box.field_1325 > b.field_1322 && box.field_1321 < b.field_1324 && box.field_1324 > b.field_1321;
            default -> box.field_1323 < b.field_1320 && box.field_1320 > b.field_1323 && box.field_1322 < b.field_1325 && box.field_1325 > b.field_1322;
        };
        if (!overlapOthers) return d;
        if (d > 0 && max <= bMin + 1.0E-7) return Math.min(d, bMin - max);
        if (d < 0 && min >= bMax - 1.0E-7) return Math.max(d, bMax - min);
        return d;
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean method_5757() {
        return !world.method_8587(this, boundingBox.method_1014(-1.0E-4));
    }

    /**
     * Any fluid at the block of the feet counts here, lava included, unlike the game, which tracks
     * water only and over the whole box.
     */
    public boolean method_5799() {
        return !world.method_8316(class_2338.method_49638(pos)).method_15769();
    }

    public boolean method_5740() {
        return noGravity;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    // ---- flags and states ----

    public boolean method_5624() {
        // The entity never sprints or rides here, and stopping a ride does nothing, where the game
        // tracks both.
        return false;
    }

    public boolean method_5765() {
        return false;
    }

    public void method_5848() {
    }

    public boolean method_7325() {
        return false;
    }

    public void method_5834(boolean glowing) {
        this.glowing = glowing;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean method_5655() {
        return invulnerable;
    }

    public void method_5639(float seconds) {
        method_20803(Math.max(fireTicks, (int) (seconds * 20)));
    }

    public int method_20802() {
        return fireTicks;
    }

    public void method_20803(int ticks) {
        fireTicks = ticks;
    }

    public boolean method_5809() {
        return fireTicks > 0;
    }

    public int method_32312() {
        return frozenTicks;
    }

    public void method_32317(int ticks) {
        frozenTicks = ticks;
    }

    public boolean method_30948() {
        return false;
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_5863() {
        return false;
    }

    public boolean method_49108() {
        return method_5863();
    }

    public boolean method_5732() {
        return true;
    }

    public float method_5871() {
        return 0.0F;
    }

    /** True when the attack was handled here and does no damage. */
    public boolean method_5698(class_1297 attacker) {
        return false;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public void method_5694(class_1657 player) {
    }

    // ---- saving ----

    public class_2487 method_5647(class_2487 nbt) {
        // Only these keys are written; air, portal cooldown, custom name, tags and passengers,
        // which the game saves, are left out.
        nbt.method_10566("Pos", doubles(pos.field_1352, pos.field_1351, pos.field_1350));
        nbt.method_10566("Motion", doubles(velocity.field_1352, velocity.field_1351, velocity.field_1350));
        class_2499 rotation = new class_2499();
        rotation.add(class_2494.method_23244(yaw));
        rotation.add(class_2494.method_23244(pitch));
        nbt.method_10566("Rotation", rotation);
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10569("Fire", fireTicks);
        nbt.method_10569("TicksFrozen", frozenTicks);
        nbt.method_10556("OnGround", onGround);
        nbt.method_10556("NoGravity", noGravity);
        nbt.method_10556("Invulnerable", invulnerable);
        nbt.method_10556("Glowing", glowing);
        nbt.method_25927("UUID", uuid);
        method_5652(nbt);
        return nbt;
    }

    /**
     * Positions are taken as stored, without the game's clamping of coordinates and its rejection
     * of non-finite values.
     */
    public void method_5651(class_2487 nbt) {
        class_2499 p = nbt.method_10554("Pos", 6);
        class_2499 m = nbt.method_10554("Motion", 6);
        class_2499 r = nbt.method_10554("Rotation", 5);
        method_18800(m.method_10611(0), m.method_10611(1), m.method_10611(2));
        method_5808(p.method_10611(0), p.method_10611(1), p.method_10611(2), r.method_10604(0), r.method_10604(1));
        field_6017 = nbt.method_10583("FallDistance");
        fireTicks = nbt.method_10550("Fire");
        frozenTicks = nbt.method_10550("TicksFrozen");
        onGround = nbt.method_10577("OnGround");
        noGravity = nbt.method_10577("NoGravity");
        invulnerable = nbt.method_10577("Invulnerable");
        glowing = nbt.method_10577("Glowing");
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        method_5749(nbt);
    }

    /** Writes the entity with the id of its type, as a world save stores it. */
    public boolean method_5662(class_2487 nbt) {
        // This always returns true, even for a removed entity, whereas the game's returns false
        // when the entity should not be saved.
        nbt.method_10582("id", class_7923.field_41177.method_10221(type).toString());
        method_5647(nbt);
        return true;
    }

    private static class_2499 doubles(double... values) {
        class_2499 list = new class_2499();
        for (double v : values) list.add(class_2489.method_23241(v));
        return list;
    }
}
