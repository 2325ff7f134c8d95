// Stand-in for Minecraft's Registries (registry.Registries): the static registries the mod and the stand-in use.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>("item");
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>("entity_type");
    public static final class_2378<class_3414> field_41172 = new class_2378<>("sound_event");
    public static final class_2378<class_2396<?>> field_41180 = new class_2378<>("particle_type");
    public static final class_2378<class_1842> field_41179 = new class_2378<>("potion");
    public static final class_2378<class_1741> field_48976 = new class_2378<>("armor_material");
    public static final class_2378<class_1291> field_41174 = new class_2378<>("mob_effect");
    public static final class_2378<class_1320> field_41190 = new class_2378<>("attribute");
    public static final class_2378<class_2248> field_41175 = new class_2378<>("block");

    static {
        // The game's own content is registered as soon as the registries exist.
        class_2966.method_12851();
    }

    private class_7923() {
    }
}
