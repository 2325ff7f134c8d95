// Stand-in for Minecraft 1.21.1's NbtDouble (net.minecraft.nbt.NbtDouble): a plain working version written from its callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2489 extends class_2514 {
    private final double value;

    private class_2489(double value) {
        this.value = value;
    }

    /** of */
    public static class_2489 method_23241(double value) {
        return new class_2489(value);
    }

    @Override
    public byte method_10711() {
        return 6;
    }

    @Override
    public int method_10701() {
        return (int) value;
    }

    @Override
    public long method_10699() {
        return (long) value;
    }

    @Override
    public float method_10700() {
        return (float) value;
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
        return value + "d";
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeDouble(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2489 other && Double.compare(value, other.value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }
}
