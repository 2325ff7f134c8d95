// Stand-in for Minecraft's UseAction (util.UseAction).
package net.minecraft;

public enum class_1839 {
    NONE,
    EAT,
    field_8951 // SPEAR
}
