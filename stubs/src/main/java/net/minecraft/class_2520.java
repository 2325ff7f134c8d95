// Stand-in for Minecraft 1.21.1's NbtElement (net.minecraft.nbt.NbtElement): a plain working version written from its callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

/**
 * One NBT value. Type ids: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list,
 * 10 compound, 11 int array; 99 is used by NbtCompound.contains for "any number".
 */
public interface class_2520 {
    /** getType */
    byte method_10711();

    /** copy: a deep copy (immutable elements may return themselves). */
    class_2520 method_10707();

    /** asString: a readable text form. */
    String method_10714();

    /** write: writes the payload (no type byte, no name); NbtIo reads it back. */
    void method_10713(DataOutput output) throws IOException;
}
