/*
 * Registers one armor material in the registry at class_7923.field_48976 when the class
 * initializes, and keeps the returned reference in SMP_ARMOR_MATERIAL. init has an empty body;
 * calling it only forces that class initialization, and with it the registration.
 */
package net.velmevia.luckyhands.init;

import java.util.EnumMap;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_156;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public class ModArmorMaterials {
    public static final class_6880<class_1741> SMP_ARMOR_MATERIAL = registerArmorMaterial(
            "smp_material",
            () -> new class_1741(
                    class_156.method_654(new EnumMap<>(class_1738.class_8051.class), map -> {
                        map.put(class_1738.class_8051.field_41934, 2);  // HELMET
                        map.put(class_1738.class_8051.field_41935, 8);  // CHESTPLATE
                        map.put(class_1738.class_8051.field_41936, 6);  // LEGGINGS
                        map.put(class_1738.class_8051.field_41937, 3);  // BOOTS
                        map.put(class_1738.class_8051.field_48838, 0);  // BODY
                    }),
                    10,  // enchantability
                    class_3417.field_15103,  // equip sound
                    () -> class_1856.method_8091(class_1802.field_8477),  // repair ingredient
                    List.of(new class_1741.class_9196(class_2960.method_60655("luckyhands", "smp_crown"))),  // layers
                    0.0f,  // toughness
                    0.0f   // knockback resistance
            )
    );

    /**
     * Calls material.get() at once, so building the material is not deferred past registration.
     * The id is name under the luckyhands namespace, here luckyhands:smp_material.
     */
    private static class_6880<class_1741> registerArmorMaterial(String name, Supplier<class_1741> material) {
        return class_2378.method_47985(class_7923.field_48976, class_2960.method_60655("luckyhands", name), material.get());
    }

    public static void init() {
    }
}
