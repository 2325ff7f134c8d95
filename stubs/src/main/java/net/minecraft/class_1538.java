// Stand-in for Minecraft's LightningEntity (entity.LightningEntity): a bolt that lasts a few ticks and harms nothing here.
package net.minecraft;

public class class_1538 extends class_1297 {
    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    /** Cosmetic or not, the bolt harms nothing here. */
    public void method_29498(boolean cosmetic) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6012 > 2) method_31472();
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
