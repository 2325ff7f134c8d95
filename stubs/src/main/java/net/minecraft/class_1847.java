// Stand-in for Minecraft's Potions (potion.Potions).
package net.minecraft;

public final class class_1847 {
    public static final class_6880<class_1842> STRENGTH = register("strength");
    public static final class_6880<class_1842> REGENERATION = register("regeneration");

    private class_1847() {
    }

    /**
     * Each potion here is registered with no status effects, unlike Minecraft's.
     */
    private static class_6880<class_1842> register(String id) {
        return class_2378.method_47985(class_7923.field_41179, class_2960.method_60655("minecraft", id), new class_1842());
    }
}
