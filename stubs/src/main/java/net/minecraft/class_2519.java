// Stand-in for Minecraft 1.21.1's NbtString (net.minecraft.nbt.NbtString): a plain working version written from its callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) {
        this.value = value;
    }

    /** of */
    public static class_2519 method_23256(String value) {
        if (value == null) {
            throw new NullPointerException("Null string not allowed");
        }
        return new class_2519(value);
    }

    @Override
    public byte method_10711() {
        return 8;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    /** asString: the plain string value. */
    @Override
    public String method_10714() {
        return value;
    }

    /** Written as an int byte count followed by the UTF-8 bytes. */
    @Override
    public void method_10713(DataOutput output) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        output.writeInt(bytes.length);
        output.write(bytes);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2519 other && value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    /** The value quoted, with quotes and backslashes escaped. */
    @Override
    public String toString() {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
