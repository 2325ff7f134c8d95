// Stand-in for Minecraft 1.21.1's NbtFloat (net.minecraft.nbt.NbtFloat): a plain working version written from its callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2494 extends class_2514 {
    private class_2494(float value) {
        super(value, "f");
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
    public void method_10713(DataOutput output) throws IOException {
        output.writeFloat(method_10702().floatValue());
    }
}
