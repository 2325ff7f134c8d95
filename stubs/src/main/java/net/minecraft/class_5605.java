// Stand-in for Minecraft's Dilation (client.model.Dilation): how far a cuboid grows on each side beyond its size.
package net.minecraft;

public class class_5605 {
    final float radius;

    public class_5605(float radius) {
        this.radius = radius;
    }
}
