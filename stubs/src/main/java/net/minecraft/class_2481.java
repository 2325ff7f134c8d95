// Stand-in for Minecraft 1.21.1's NbtByte (net.minecraft.nbt.NbtByte): a plain working version written from its callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2481 extends class_2514 {
    private final byte value;

    private class_2481(byte value) {
        this.value = value;
    }

    /** of */
    public static class_2481 method_23233(byte value) {
        return new class_2481(value);
    }

    /** of: 1 for true, 0 for false. */
    public static class_2481 method_23234(boolean value) {
        return new class_2481((byte) (value ? 1 : 0));
    }

    @Override
    public byte method_10711() {
        return 1;
    }

    @Override
    public int method_10701() {
        return value;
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
        return value;
    }

    @Override
    public Number method_10702() {
        return value;
    }

    @Override
    public String method_10714() {
        return value + "b";
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeByte(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2481 other && Byte.compare(value, other.value) == 0;
    }

    @Override
    public int hashCode() {
        return Byte.hashCode(value);
    }
}
