// Stand-in for Minecraft's InputUtil (client.util.InputUtil): keys by input type and code.
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    /** A key: its input type and code. */
    public record class_306(class_307 type, int code) {
    }

    public enum class_307 {
        field_1668; // KEYSYM

        public class_306 method_1447(int code) { // createFromCode
            return new class_306(this, code);
        }
    }
}
