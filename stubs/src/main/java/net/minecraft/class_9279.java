// Stand-in for Minecraft 1.21.1's NbtComponent (net.minecraft.component.type.NbtComponent): a plain working version written from its callers.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

/**
 * An item component holding a compound. It keeps its own copy, so later changes to the
 * compound passed in, or to one handed out, do not reach it.
 */
public final class class_9279 {
    /** CODEC: the compound, converted through any DynamicOps. */
    public static final Codec<class_9279> field_49303 = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(class_9279 input, DynamicOps<T> ops) {
            return DataResult.success(ops.convertFrom(class_2509.field_11560, input.nbt));
        }

        @Override
        public <T> DataResult<class_9279> decode(DynamicOps<T> ops, T input) {
            class_2520 element = ops.convertTo(class_2509.field_11560, input);
            if (element instanceof class_2487 compound) {
                return DataResult.success(new class_9279(compound));
            }
            return DataResult.error(() -> "Not a compound: " + element);
        }
    };

    private final class_2487 nbt;

    private class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    /** of: keeps a copy of the compound. */
    public static class_9279 method_57456(class_2487 nbt) {
        return new class_9279(nbt.method_10707());
    }

    /** copyNbt: a copy of the held compound. */
    public class_2487 method_57461() {
        return nbt.method_10707();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9279 other && nbt.equals(other.nbt);
    }

    @Override
    public int hashCode() {
        return nbt.hashCode();
    }

    @Override
    public String toString() {
        return nbt.toString();
    }
}
