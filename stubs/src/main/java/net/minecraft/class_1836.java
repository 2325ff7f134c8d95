// Stand-in for Minecraft's TooltipType (item.tooltip.TooltipType).
package net.minecraft;

public interface class_1836 {
    class_1836 field_41070 = new class_1836() { // BASIC
    };
    class_1836 field_41071 = new class_1836() { // ADVANCED
    };
}
