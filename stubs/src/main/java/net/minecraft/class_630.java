// Stand-in for Minecraft's ModelPart (client.model.ModelPart): baked cuboids and named children, drawn as textured quads through the matrices.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class class_630 {
    private static final float PIXEL = 1.0F / 16.0F;
    private final List<class_628> cuboids;
    private final Map<String, class_630> children;
    public float field_3657; // pivotX
    public float field_3656; // pivotY
    public float field_3655; // pivotZ
    public float field_3654; // pitch
    public float field_3675; // yaw
    public float field_3674; // roll

    public class_630(List<class_628> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Draws the cuboids and then the children, in this part's pivot and rotation; the colour is ARGB. */
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        matrices.method_22903();
        matrices.method_22904(field_3657 * PIXEL, field_3656 * PIXEL, field_3655 * PIXEL);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        float alpha = (color >>> 24) / 255.0F;
        float red = (color >> 16 & 0xFF) / 255.0F;
        float green = (color >> 8 & 0xFF) / 255.0F;
        float blue = (color & 0xFF) / 255.0F;
        Matrix4f matrix = matrices.method_23760().method_23761();
        for (class_628 cuboid : cuboids) {
            for (Face face : cuboid.faces) {
                for (int i = 0; i < 4; i++) {
                    float[] p = face.corners[i];
                    vertices.method_22918(matrix, p[0] * PIXEL, p[1] * PIXEL, p[2] * PIXEL)
                            .method_22915(red, green, blue, alpha)
                            .method_22913(face.u[i], face.v[i])
                            .method_22922(overlay)
                            .method_60803(light);
                }
            }
        }
        for (class_630 child : children.values()) child.method_22699(matrices, vertices, light, overlay, color);
        matrices.method_22909();
    }

    /** One side of a cuboid: four corners in 1/16 block units and their texture coordinates (0..1). */
    private record Face(float[][] corners, float[] u, float[] v) {
    }

    /** A baked cuboid: six faces laid out on the texture in the usual box unwrap from its texture offset. */
    public static final class class_628 {
        private final List<Face> faces = new ArrayList<>();

        class_628(class_5606.Cuboid c, int textureWidth, int textureHeight) {
            float x0 = c.x() - c.dilation(), y0 = c.y() - c.dilation(), z0 = c.z() - c.dilation();
            float x1 = c.x() + c.sizeX() + c.dilation(), y1 = c.y() + c.sizeY() + c.dilation(), z1 = c.z() + c.sizeZ() + c.dilation();
            // Texture layout (w = sizeX, h = sizeY, d = sizeZ), from the offset (u, v):
            //   row v:     d gap, top (w x d), bottom (w x d)
            //   row v + d: west (d x h), north (w x h), east (d x h), south (w x h)
            float u = c.u(), v = c.v(), w = c.sizeX(), h = c.sizeY(), d = c.sizeZ();
            float sw = textureWidth, sh = textureHeight;
            add(sw, sh, u + d, v, u + d + w, v + d,
                    new float[] {x0, y0, z0}, new float[] {x1, y0, z0}, new float[] {x1, y0, z1}, new float[] {x0, y0, z1}); // top
            add(sw, sh, u + d + w, v, u + d + 2 * w, v + d,
                    new float[] {x0, y1, z1}, new float[] {x1, y1, z1}, new float[] {x1, y1, z0}, new float[] {x0, y1, z0}); // bottom
            add(sw, sh, u, v + d, u + d, v + d + h,
                    new float[] {x0, y0, z1}, new float[] {x0, y0, z0}, new float[] {x0, y1, z0}, new float[] {x0, y1, z1}); // west
            add(sw, sh, u + d, v + d, u + d + w, v + d + h,
                    new float[] {x0, y0, z0}, new float[] {x1, y0, z0}, new float[] {x1, y1, z0}, new float[] {x0, y1, z0}); // north
            add(sw, sh, u + d + w, v + d, u + 2 * d + w, v + d + h,
                    new float[] {x1, y0, z0}, new float[] {x1, y0, z1}, new float[] {x1, y1, z1}, new float[] {x1, y1, z0}); // east
            add(sw, sh, u + 2 * d + w, v + d, u + 2 * d + 2 * w, v + d + h,
                    new float[] {x1, y0, z1}, new float[] {x0, y0, z1}, new float[] {x0, y1, z1}, new float[] {x1, y1, z1}); // south
        }

        /** A face whose corners go top-left, top-right, bottom-right, bottom-left over the texture rectangle. */
        private void add(float texW, float texH, float u1, float v1, float u2, float v2,
                         float[] topLeft, float[] topRight, float[] bottomRight, float[] bottomLeft) {
            faces.add(new Face(new float[][] {topLeft, topRight, bottomRight, bottomLeft},
                    new float[] {u1 / texW, u2 / texW, u2 / texW, u1 / texW},
                    new float[] {v1 / texH, v1 / texH, v2 / texH, v2 / texH}));
        }
    }
}
