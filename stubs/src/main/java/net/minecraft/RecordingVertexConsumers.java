// The stand-in's VertexConsumerProvider for drawing without a GPU (the game's buffers upload to OpenGL): records the vertices per render layer.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecordingVertexConsumers implements class_4597 {
    private final Map<class_1921, Buffer> buffers = new LinkedHashMap<>();

    @Override
    public class_4588 getBuffer(class_1921 layer) {
        return buffers.computeIfAbsent(layer, l -> new Buffer());
    }

    /** The layers drawn into, in the order they were first asked for. */
    public Set<class_1921> layers() {
        return Collections.unmodifiableSet(buffers.keySet());
    }

    /** The vertices of every layer, layer by layer. */
    public List<Vertex> vertices() {
        List<Vertex> all = new ArrayList<>();
        for (Buffer buffer : buffers.values()) all.addAll(buffer.vertices());
        return all;
    }

    /** One drawn vertex: its position (already moved by the matrices), texture coordinates, colour and light. */
    public static final class Vertex {
        public final float x;
        public final float y;
        public final float z;
        public float u;
        public float v;
        public float red = 1.0F;
        public float green = 1.0F;
        public float blue = 1.0F;
        public float alpha = 1.0F;
        public int light;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + z + ") uv " + u + "," + v + " rgba " + red + "," + green + "," + blue + "," + alpha
                    + " light " + light;
        }
    }

    /** A vertex consumer that keeps what it is given; usable on its own, e.g. for a particle's geometry. */
    public static final class Buffer implements class_4588 {
        private final List<Vertex> vertices = new ArrayList<>();

        public List<Vertex> vertices() {
            return Collections.unmodifiableList(vertices);
        }

        private Vertex current() {
            if (vertices.isEmpty()) throw new IllegalStateException("A vertex attribute was given before any vertex");
            return vertices.get(vertices.size() - 1);
        }

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            vertices.add(new Vertex(x, y, z));
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            current().u = u;
            current().v = v;
            return this;
        }

        @Override
        public class_4588 method_22915(float red, float green, float blue, float alpha) {
            Vertex vertex = current();
            vertex.red = red;
            vertex.green = green;
            vertex.blue = blue;
            vertex.alpha = alpha;
            return this;
        }

        @Override
        public class_4588 method_22922(int overlay) {
            current(); // the overlay is not recorded
            return this;
        }

        @Override
        public class_4588 method_60803(int light) {
            current().light = light;
            return this;
        }
    }
}
