// Stand-in for Minecraft's Formatting (util.Formatting).
package net.minecraft;

public enum class_124 {
    field_1064, // DARK_PURPLE
    field_1080, // GRAY
    field_1076, // LIGHT_PURPLE
    field_1051, // OBFUSCATED
    field_1067 // BOLD
}
