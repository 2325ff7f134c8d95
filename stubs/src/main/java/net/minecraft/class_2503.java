// Stand-in for Minecraft 1.21.1's NbtLong (net.minecraft.nbt.NbtLong): a plain working version written from its callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2503 extends class_2514 {
    private final long value;

    private class_2503(long value) {
        this.value = value;
    }

    /** of */
    public static class_2503 method_23251(long value) {
        return new class_2503(value);
    }

    @Override
    public byte method_10711() {
        return 4;
    }

    @Override
    public int method_10701() {
        return (int) value;
    }

    @Override
    public long method_10699() {
        return value;
    }

    @Override
    public float method_10700() {
        return value;
    }

    @Override
    public double method_10697() {
        return value;
    }

    @Override
    public byte method_10698() {
        return (byte) value;
    }

    @Override
    public Number method_10702() {
        return value;
    }

    @Override
    public String method_10714() {
        return value + "L";
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeLong(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2503 other && Long.compare(value, other.value) == 0;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}
