// Stand-in for Minecraft 1.21.1's NbtIntArray (net.minecraft.nbt.NbtIntArray): a plain working version written from its callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.StringJoiner;

public final class class_2495 implements class_2520 {
    private final int[] value;

    public class_2495(int[] value) {
        this.value = value;
    }

    /** getIntArray: the backing array itself. */
    public int[] method_10588() {
        return value;
    }

    @Override
    public byte method_10711() {
        return 11;
    }

    @Override
    public class_2495 method_10707() {
        return new class_2495(value.clone());
    }

    @Override
    public String method_10714() {
        StringJoiner joiner = new StringJoiner(",", "[I;", "]");
        for (int v : value) {
            joiner.add(String.valueOf(v));
        }
        return joiner.toString();
    }

    /** Written as an int length followed by the ints. */
    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeInt(value.length);
        for (int v : value) {
            output.writeInt(v);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2495 other && Arrays.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        return method_10714();
    }
}
