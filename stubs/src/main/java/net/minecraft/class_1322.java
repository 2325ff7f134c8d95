// Stand-in for Minecraft's EntityAttributeModifier (entity.attribute.EntityAttributeModifier).
package net.minecraft;

public record class_1322(class_2960 id, double comp_2449, class_1323 operation) {
    public enum class_1323 {
        field_6328, // ADD_VALUE
        ADD_MULTIPLIED_BASE,
        ADD_MULTIPLIED_TOTAL
    }
}
