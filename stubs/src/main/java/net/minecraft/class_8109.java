// Stand-in for Minecraft's DamageSources (entity.damage.DamageSources).
package net.minecraft;

public class class_8109 {
    public class_1282 method_48802(class_1657 attacker) {
        return new class_1282(attacker);
    }

    /**
     * This stub drops source, which the game keeps as the direct entity.
     */
    public class_1282 method_48811(class_1297 source, class_1297 attacker) {
        return new class_1282(attacker);
    }

    public class_1282 method_48830() {
        return new class_1282(null);
    }

    public class_1282 method_48831() {
        return new class_1282(null);
    }
}
