// Stand-in for Minecraft's Stat (stat.Stat): one counted thing of a kind.
package net.minecraft;

public record class_3445<T>(class_3448<T> method_14949, T method_14951) {
}
