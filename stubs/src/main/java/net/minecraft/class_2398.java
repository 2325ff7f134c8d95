// Stand-in for Minecraft's ParticleTypes (particle.ParticleTypes): the game's particles the mod spawns.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11204 = simple("cloud"); // CLOUD
    public static final class_2400 field_11205 = simple("crit"); // CRIT
    public static final class_2400 field_11207 = simple("end_rod"); // END_ROD
    public static final class_2400 field_11209 = simple("damage_indicator"); // DAMAGE_INDICATOR
    public static final class_2400 field_11214 = simple("portal"); // PORTAL
    public static final class_2400 field_11230 = simple("item_snowball"); // ITEM_SNOWBALL
    public static final class_2400 field_11236 = simple("explosion"); // EXPLOSION
    public static final class_2400 field_11237 = simple("large_smoke"); // LARGE_SMOKE
    public static final class_2400 field_11239 = simple("lava"); // LAVA
    public static final class_2400 field_11240 = simple("flame"); // FLAME
    public static final class_2400 field_11251 = simple("smoke"); // SMOKE
    public static final class_2400 field_22246 = simple("soul_fire_flame"); // SOUL_FIRE_FLAME
    public static final class_2400 field_28013 = simple("snowflake"); // SNOWFLAKE
    public static final class_2400 field_29644 = simple("electric_spark"); // ELECTRIC_SPARK
    public static final class_2400 field_43379 = simple("field_43379"); // the simple particle of the drain ring
    /**
     * Dust is registered here with no codec or packet codec, so both getters give null, unlike
     * Minecraft's dust type.
     */
    public static final class_2396<class_2390> DUST = class_2378.method_10230(class_7923.field_41180,
            class_2960.method_60655("minecraft", "dust"), new class_2396<>(false, null, null));

    private class_2398() {
    }

    private static class_2400 simple(String id) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("minecraft", id), new class_2400(false));
    }
}
