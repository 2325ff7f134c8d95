// Stand-in for Minecraft's ToolMaterial (item.ToolMaterial).
package net.minecraft;

public interface class_1832 {
    float method_8028();

    class_1856 method_8023();
}
