// Stand-in for Minecraft's BlockState (block.BlockState): one state per block here.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }

    public boolean method_26215() {
        return block == class_2246.AIR;
    }

    /** A full solid cube, as the ground, walls and ice are. */
    public boolean method_26212(class_1937 world, class_2338 pos) {
        return block.solid();
    }

    public class_3610 method_26227() {
        return block.water() ? class_3610.WATER : class_3610.EMPTY;
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(block) + "}";
    }
}
