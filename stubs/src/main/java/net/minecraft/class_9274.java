// Stand-in for Minecraft's AttributeModifierSlot (component.type.AttributeModifierSlot): where a stack's modifiers apply.
package net.minecraft;

public enum class_9274 {
    MAINHAND
}
