// Stand-in for Minecraft's TntEntity (entity.TntEntity): primed TNT that goes off when its fuse runs out.
package net.minecraft;

public class class_1541 extends class_1297 {
    private int fuse = 80;

    public class_1541(class_1299<? extends class_1541> type, class_1937 world) {
        super(type, world);
    }

    public void method_6967(int fuse) {
        this.fuse = fuse;
    }

    public int method_6969() {
        return fuse;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (--fuse <= 0 && !method_37908().field_9236) {
            // Unlike Minecraft, where TNT explodes when its fuse runs out, this stub only removes
            // it.
            method_31472();
        }
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("fuse", fuse);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        fuse = nbt.method_10550("fuse");
    }
}
