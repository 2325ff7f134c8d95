// Stand-in for Minecraft's VertexConsumer (client.render.VertexConsumer): takes vertices one attribute at a time.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
    /** Starts a vertex at the position; the calls after it set that vertex's other attributes. */
    class_4588 method_22912(float x, float y, float z);

    class_4588 method_22913(float u, float v);

    class_4588 method_22915(float red, float green, float blue, float alpha);

    class_4588 method_22922(int overlay);

    class_4588 method_60803(int light);

    /** Starts a vertex at the position moved by the matrix. */
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(new Vector3f(x, y, z));
        return method_22912(p.x, p.y, p.z);
    }
}
