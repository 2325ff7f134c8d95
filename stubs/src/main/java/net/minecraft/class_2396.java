// Stand-in for Minecraft's ParticleType (particle.ParticleType): a kind of particle with its codecs.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2396<T extends class_2394> {
    private final MapCodec<T> codec;
    private final class_9139<? super class_9129, T> packetCodec;

    /**
     * The alwaysShow flag is not stored here, unlike Minecraft, where the type keeps and reports
     * it.
     */
    public class_2396(boolean alwaysShow, MapCodec<T> codec, class_9139<? super class_9129, T> packetCodec) {
        this.codec = codec;
        this.packetCodec = packetCodec;
    }

    public MapCodec<T> method_29138() {
        return codec;
    }

    public class_9139<? super class_9129, T> method_56179() {
        return packetCodec;
    }
}
