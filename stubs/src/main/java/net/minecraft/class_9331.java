// Stand-in for Minecraft's ComponentType (component.ComponentType): a kind of item stack data with its codec.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9331<T> {
    private final String id;
    private final Codec<T> codec;

    public class_9331(String id, Codec<T> codec) {
        this.id = id;
        this.codec = codec;
    }

    public Codec<T> method_57875() {
        return codec;
    }

    @Override
    public String toString() {
        return id;
    }
}
