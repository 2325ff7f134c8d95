// Stand-in for Minecraft's Potion (potion.Potion): known by its registry id.
package net.minecraft;

public class class_1842 {
}
