// Stand-in for Minecraft 1.21.1's NbtLong (net.minecraft.nbt.NbtLong): a plain working version written from its callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2503 extends class_2514 {
    private class_2503(long value) {
        super(value, "L");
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
    public void method_10713(DataOutput output) throws IOException {
        output.writeLong(method_10702().longValue());
    }
}
