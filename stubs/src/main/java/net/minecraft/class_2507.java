// Stand-in for Minecraft 1.21.1's NbtIo (net.minecraft.nbt.NbtIo): a plain working version written from its callers.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Reads and writes a GZIP-compressed root compound. The format: a type byte (10), a name
 * (int byte count + UTF-8 bytes, always empty here), then the compound's payload as written by
 * NbtElement.write.
 */
public final class class_2507 {
    private class_2507() {
    }

    /** readCompressed: does not close the stream. */
    public static class_2487 method_10629(InputStream stream, class_2505 tracker) throws IOException {
        // The tracker is ignored, so no size or depth limit applies, unlike Minecraft, where a
        // limited tracker makes a read fail once its budget is spent.
        DataInputStream input = new DataInputStream(new BufferedInputStream(new GZIPInputStream(stream)));
        byte type = input.readByte();
        if (type != 10) {
            throw new IOException("Root tag must be a compound, got type " + type);
        }
        readString(input);
        return (class_2487) readPayload(type, input);
    }

    /** writeCompressed: finishes the GZIP data but does not close the stream. */
    public static void method_10634(class_2487 compound, OutputStream stream) throws IOException {
        GZIPOutputStream gzip = new GZIPOutputStream(stream);
        DataOutputStream output = new DataOutputStream(gzip);
        output.writeByte(compound.method_10711());
        class_2519.method_23256("").method_10713(output);
        compound.method_10713(output);
        output.flush();
        gzip.finish();
        stream.flush();
    }

    private static String readString(DataInput input) throws IOException {
        int length = input.readInt();
        if (length < 0) {
            throw new IOException("Negative string length " + length);
        }
        byte[] bytes = new byte[length];
        input.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static class_2520 readPayload(byte type, DataInput input) throws IOException {
        // Only the types listed here are read, so short, byte array and long array payloads throw
        // here, while Minecraft reads them.
        switch (type) {
            case 1:
                return class_2481.method_23233(input.readByte());
            case 3:
                return class_2497.method_23247(input.readInt());
            case 4:
                return class_2503.method_23251(input.readLong());
            case 5:
                return class_2494.method_23244(input.readFloat());
            case 6:
                return class_2489.method_23241(input.readDouble());
            case 8:
                return class_2519.method_23256(readString(input));
            case 9: {
                byte elementType = input.readByte();
                int size = input.readInt();
                if (size < 0) {
                    throw new IOException("Negative list size " + size);
                }
                class_2499 list = new class_2499();
                for (int i = 0; i < size; i++) {
                    list.add(readPayload(elementType, input));
                }
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                byte entryType;
                while ((entryType = input.readByte()) != 0) {
                    String name = readString(input);
                    compound.method_10566(name, readPayload(entryType, input));
                }
                return compound;
            }
            case 11: {
                int length = input.readInt();
                if (length < 0) {
                    throw new IOException("Negative array length " + length);
                }
                int[] values = new int[length];
                for (int i = 0; i < length; i++) {
                    values[i] = input.readInt();
                }
                return new class_2495(values);
            }
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }
}
