// Stand-in for Minecraft's MatrixStack (client.util.math.MatrixStack): a stack of joml position matrices for drawing.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.addLast(new class_4665(new Matrix4f()));
    }

    public void method_22903() {
        stack.addLast(new class_4665(new Matrix4f(method_23760().method_23761())));
    }

    /** Drops the top entry; popping the base entry is an unbalanced pop and fails. */
    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("MatrixStack popped more often than pushed");
        stack.removeLast();
    }

    public class_4665 method_23760() {
        return stack.getLast();
    }

    /** True when only the base entry is left, i.e. every push was popped. */
    public boolean method_22911() {
        return stack.size() == 1;
    }

    public void method_22904(double x, double y, double z) {
        method_23760().method_23761().translate((float) x, (float) y, (float) z);
    }

    public void method_22905(float x, float y, float z) {
        method_23760().method_23761().scale(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        method_23760().method_23761().rotate(rotation);
    }

    public static final class class_4665 {
        private final Matrix4f positionMatrix;

        class_4665(Matrix4f positionMatrix) {
            this.positionMatrix = positionMatrix;
        }

        public Matrix4f method_23761() {
            return positionMatrix;
        }
    }
}
