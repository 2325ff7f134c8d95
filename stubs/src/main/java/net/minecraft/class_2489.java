// Stand-in for Minecraft 1.21.1's NbtDouble (net.minecraft.nbt.NbtDouble): a plain working version written from its callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2489 extends class_2514 {
    private class_2489(double value) {
        super(value, "d");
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
    public void method_10713(DataOutput output) throws IOException {
        output.writeDouble(method_10702().doubleValue());
    }
}
