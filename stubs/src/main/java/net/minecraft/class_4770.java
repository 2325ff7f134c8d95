// Stand-in for Minecraft's AbstractFireBlock (block.AbstractFireBlock): fire sits in air on top of a solid block.
package net.minecraft;

public class class_4770 extends class_2248 {
    class_4770() {
        super(false, false);
    }

    public static class_2680 method_24416(class_1937 world, class_2338 pos) {
        return class_2246.FIRE.method_9564();
    }

    public static boolean method_30032(class_1937 world, class_2338 pos, class_2350 direction) {
        class_2338 below = pos.method_10069(0, -1, 0);
        return world.method_8320(pos).method_26215() && world.method_8320(below).method_26212(world, below);
    }
}
