// Stand-in for Minecraft's PacketCodec (network.codec.PacketCodec): writes a value to a buffer and reads it back.
package net.minecraft;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /** A codec for a value that carries nothing: writes nothing, reads the same instance. */
    static <B, V> class_9139<B, V> method_56431(V instance) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return instance;
            }

            @Override
            public void encode(B buf, V value) {
            }
        };
    }
}
