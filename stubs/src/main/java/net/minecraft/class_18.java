// Stand-in for Minecraft's PersistentState (world.PersistentState): data saved with the world.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    private boolean field_72;

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    public void method_80() {
        field_72 = true;
    }

    public void method_78(boolean dirty) {
        field_72 = dirty;
    }

    public boolean method_79() {
        return field_72;
    }

    public record class_8645<T extends class_18>(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> deserializer,
                                                 class_4284 type) {
    }
}
