// Stand-in for Minecraft's TooltipType (item.tooltip.TooltipType).
package net.minecraft;

public interface class_1836 {
    class_1836 field_41070 = () -> false; // BASIC
    class_1836 field_41071 = () -> true; // ADVANCED

    boolean method_8035();
}
