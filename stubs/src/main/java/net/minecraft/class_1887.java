// Stand-in for Minecraft's Enchantment (enchantment.Enchantment): known by its registry id.
package net.minecraft;

public class class_1887 {
}
