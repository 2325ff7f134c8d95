// Stand-in for Minecraft 1.21.1's NbtInt (net.minecraft.nbt.NbtInt): a plain working version written from its callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2497 extends class_2514 {
    private class_2497(int value) {
        super(value, "");
    }

    /** of */
    public static class_2497 method_23247(int value) {
        return new class_2497(value);
    }

    @Override
    public byte method_10711() {
        return 3;
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeInt(method_10702().intValue());
    }
}
