// Stand-in for Minecraft's PacketByteBuf (network.PacketByteBuf): a Netty buffer with the game's write and read helpers.
package net.minecraft;

import io.netty.buffer.ByteBuf;

/**
 * Wraps a ByteBuf rather than being one, unlike Minecraft's buffer, which extends ByteBuf, so only
 * these helpers are offered.
 */
public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
            if (shift > 28) throw new IllegalStateException("VarInt too big");
        }
    }

    public class_2540 method_52941(float value) {
        buf.writeFloat(value);
        return this;
    }

    public class_2540 method_52964(boolean value) {
        buf.writeBoolean(value);
        return this;
    }

    public class_2540 method_52997(int value) {
        buf.writeByte(value);
        return this;
    }

    public float readFloat() {
        return buf.readFloat();
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public byte readByte() {
        return buf.readByte();
    }
}
