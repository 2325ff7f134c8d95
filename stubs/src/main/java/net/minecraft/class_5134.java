// Stand-in for Minecraft's EntityAttributes (entity.attribute.EntityAttributes).
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = class_2378.method_47985(class_7923.field_41190, // GENERIC_MAX_HEALTH
            class_2960.method_60655("minecraft", "generic.max_health"), new class_1320(20.0, 1.0, 1024.0));

    private class_5134() {
    }
}
