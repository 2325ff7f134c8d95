// Stand-in for Minecraft's GameMode (world.GameMode).
package net.minecraft;

public enum class_1934 {
    SURVIVAL,
    CREATIVE,
    ADVENTURE,
    SPECTATOR
}
