// Stand-in for Minecraft's Heightmap (world.Heightmap).
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13203 // the surface type the mod asks for
    }
}
