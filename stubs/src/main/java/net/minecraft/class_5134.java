// Stand-in for Minecraft's EntityAttributes (entity.attribute.EntityAttributes).
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = class_2378.method_47985(class_7923.field_41190, // GENERIC_MAX_HEALTH
            class_2960.method_60655("minecraft", "generic.max_health"), new class_1320(20.0, 1.0, 1024.0));
    public static final class_6880<class_1320> GENERIC_ATTACK_DAMAGE = class_2378.method_47985(class_7923.field_41190,
            class_2960.method_60655("minecraft", "generic.attack_damage"), new class_1320(2.0, 0.0, 2048.0));
    public static final class_6880<class_1320> GENERIC_ATTACK_SPEED = class_2378.method_47985(class_7923.field_41190,
            class_2960.method_60655("minecraft", "generic.attack_speed"), new class_1320(4.0, 0.0, 1024.0));

    private class_5134() {
    }
}
