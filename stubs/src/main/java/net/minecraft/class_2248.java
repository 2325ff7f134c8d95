// Stand-in for Minecraft's Block (block.Block): solid or not, fluid or not.
package net.minecraft;

public class class_2248 {
    private final boolean solid;
    private final boolean water;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(boolean solid, boolean water) {
        this.solid = solid;
        this.water = water;
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    boolean solid() {
        return solid;
    }

    boolean water() {
        return water;
    }
}
