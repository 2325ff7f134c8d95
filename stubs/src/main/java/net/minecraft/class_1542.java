// Stand-in for Minecraft's ItemEntity (entity.ItemEntity): a dropped stack that falls, rests on the ground and is picked up.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int field_7202;
    private int field_7204;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        method_23327(x, y, z);
        this.stack = stack;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    public void method_6982(int pickupDelay) {
        field_7202 = pickupDelay;
    }

    public void method_6988() {
        field_7202 = 10;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_7202 > 0 && field_7202 != 32767) field_7202--;
        class_243 v = method_5740() ? method_18798() : method_18798().method_1031(0.0, -0.04, 0.0);
        method_5784(class_1313.field_6308, v);
        double friction = method_24828() ? 0.588 : 0.98;
        v = method_18798();
        method_18800(v.field_1352 * friction, v.field_1351 * 0.98, v.field_1350 * friction);
        if (!method_37908().field_9236 && ++field_7204 >= 6000) method_31472();
    }

    @Override
    public void method_5694(class_1657 player) {
        // Unlike Minecraft, this stub does no owner check, and picking up plays no pickup
        // animation and counts no stat.
        if (method_37908().field_9236 || field_7202 != 0) return;
        player.method_31548().method_7394(stack);
        if (stack.method_7960()) method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("PickupDelay", field_7202);
        nbt.method_10569("Age", field_7204);
        class_1799.field_24671.encodeStart(class_6903.method_46632(class_2509.field_11560, method_37908().method_30349()), stack)
                .result().ifPresent(item -> nbt.method_10566("Item", item));
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        field_7202 = nbt.method_10550("PickupDelay");
        field_7204 = nbt.method_10550("Age");
        stack = class_1799.field_24671.parse(class_6903.method_46632(class_2509.field_11560, method_37908().method_30349()), nbt.method_10580("Item"))
                .result().orElse(class_1799.field_8037);
    }
}
