// Stand-in for Minecraft's StatusEffects (entity.effect.StatusEffects).
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5909 = register("slowness"); // SLOWNESS
    public static final class_6880<class_1291> field_5917 = register("haste"); // HASTE
    public static final class_6880<class_1291> field_5901 = register("mining_fatigue"); // MINING_FATIGUE
    public static final class_6880<class_1291> field_5910 = register("strength"); // STRENGTH
    public static final class_6880<class_1291> field_5919 = register("blindness"); // BLINDNESS
    public static final class_6880<class_1291> field_5905 = register("invisibility"); // INVISIBILITY
    public static final class_6880<class_1291> REGENERATION = register("regeneration");

    private class_1294() {
    }

    /**
     * Only a registry id is registered here; the game's effects also carry a category, colour and
     * attribute modifiers.
     */
    private static class_6880<class_1291> register(String id) {
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60655("minecraft", id), new class_1291());
    }
}
