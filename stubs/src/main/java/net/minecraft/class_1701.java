// Stand-in for Minecraft's TntMinecartEntity (entity.vehicle.TntMinecartEntity): breaks when hurt enough.
package net.minecraft;

public class class_1701 extends class_1297 {
    private float wobble;

    public class_1701(class_1299<? extends class_1701> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().field_9236 || method_31481()) return false;
        wobble += amount * 10.0F;
        // Past 40 the stub only discards the cart, while the game drops or explodes it.
        if (wobble > 40.0F) method_31472();
        return true;
    }

    @Override
    public boolean method_5863() {
        return !method_31481();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }
}
