// Stand-in for Minecraft's Items (item.Items): the game's items that the mod and its rituals use.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 AIR = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8477 = register("diamond", new class_1792(new class_1792.class_1793())); // DIAMOND
    public static final class_1792 field_22020 = register("netherite_ingot", new class_1792(new class_1792.class_1793())); // NETHERITE_INGOT
    /**
     * Given no attribute modifiers, unlike the game's sword.
     */
    public static final class_1792 field_22022 = register("netherite_sword", // NETHERITE_SWORD
            new class_1829(class_1834.field_22033, new class_1792.class_1793()));
    /**
     * A plain item here, unlike the game's armor helmet.
     */
    public static final class_1792 field_22027 = register("netherite_helmet", new class_1792(new class_1792.class_1793().method_7889(1))); // NETHERITE_HELMET
    /**
     * These block and potion entries are plain items, not the game's block or potion items.
     */
    public static final class_1792 field_8242 = register("bone_block", new class_1792(new class_1792.class_1793())); // BONE_BLOCK
    public static final class_1792 field_27064 = register("amethyst_block", new class_1792(new class_1792.class_1793())); // AMETHYST_BLOCK
    public static final class_1792 field_29216 = register("deepslate_emerald_ore", new class_1792(new class_1792.class_1793())); // DEEPSLATE_EMERALD_ORE
    public static final class_1792 field_27053 = register("pink_candle", new class_1792(new class_1792.class_1793())); // PINK_CANDLE
    public static final class_1792 field_8574 = register("potion", new class_1792(new class_1792.class_1793().method_7889(1))); // POTION
    public static final class_1792 field_8436 = register("splash_potion", new class_1792(new class_1792.class_1793().method_7889(1))); // SPLASH_POTION
    public static final class_1792 field_8150 = register("lingering_potion", new class_1792(new class_1792.class_1793().method_7889(1))); // LINGERING_POTION

    private class_1802() {
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", id), item);
    }
}
