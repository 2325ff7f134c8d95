// Stand-in for Minecraft 1.21.1's NbtByte (net.minecraft.nbt.NbtByte): a plain working version written from its callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2481 extends class_2514 {
    private class_2481(byte value) {
        super(value, "b");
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
    public void method_10713(DataOutput output) throws IOException {
        output.writeByte(method_10702().byteValue());
    }
}
