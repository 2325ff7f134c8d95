// Stand-in for Minecraft's ModelPartBuilder (client.model.ModelPartBuilder): the cuboids of a model part, each with its texture offset.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    final List<Cuboid> cuboids = new ArrayList<>();
    private int u;
    private int v;

    public static class_5606 method_32108() {
        return new class_5606();
    }

    /** The texture offset of the cuboids added after this. */
    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public class_5606 method_32098(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        cuboids.add(new Cuboid(u, v, x, y, z, sizeX, sizeY, sizeZ, dilation.radius));
        return this;
    }

    /** A cuboid as declared: texture offset, corner and size in 1/16 block units, and dilation. */
    record Cuboid(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ, float dilation) {
    }
}
