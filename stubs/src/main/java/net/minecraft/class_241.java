// Stand-in for Minecraft's Vec2f (util.math.Vec2f).
package net.minecraft;

public class class_241 {
}
