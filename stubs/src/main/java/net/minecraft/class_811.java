// Stand-in for Minecraft's ModelTransformationMode (client.render.model.json.ModelTransformationMode): where an item is being drawn.
package net.minecraft;

public enum class_811 {
    NONE,
    THIRD_PERSON_LEFT_HAND,
    field_4320, // THIRD_PERSON_RIGHT_HAND
    FIRST_PERSON_LEFT_HAND,
    FIRST_PERSON_RIGHT_HAND,
    HEAD,
    field_4317, // GUI
    field_4318, // GROUND
    field_4319 // FIXED
}
