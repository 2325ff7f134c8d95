// Stand-in for Minecraft 1.21.1's NbtFloat (net.minecraft.nbt.NbtFloat): a plain working version written from its callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2494 extends class_2514 {
    private final float value;

    private class_2494(float value) {
        this.value = value;
    }

    /** of */
    public static class_2494 method_23244(float value) {
        return new class_2494(value);
    }

    @Override
    public byte method_10711() {
        return 5;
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
        return value + "f";
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeFloat(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2494 other && Float.compare(value, other.value) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(value);
    }
}
