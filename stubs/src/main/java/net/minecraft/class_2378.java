// Stand-in for Minecraft's Registry (registry.Registry): ids to values, in registration order.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2378<T> implements Iterable<T> {
    private final String name;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    public class_2378(String name) {
        this.name = name;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        method_47985(registry, id, value);
        return value;
    }

    public static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
        if (registry.byId.containsKey(id) || registry.byValue.containsKey(value)) {
            throw new IllegalStateException("Registered twice in " + registry.name + ": " + id);
        }
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(id, value);
        registry.byId.put(id, entry);
        registry.byValue.put(value, entry);
        return entry;
    }

    /** The value's id, or null when it is not registered here. */
    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry == null ? null : class_2960.method_60654(entry.method_55840());
    }

    /** The value registered under the id, or null. */
    public T method_10223(class_2960 id) {
        class_6880.class_6883<T> entry = byId.get(id);
        // Gives null for an unknown id even where Minecraft's registry is defaulted, as for blocks
        // and items, which give their default value instead.
        return entry == null ? null : entry.comp_349();
    }

    public Set<class_2960> method_10235() {
        return byId.keySet();
    }

    public class_6880<T> method_47983(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry != null ? entry : class_6880.method_40223(value);
    }

    @Override
    public Iterator<T> iterator() {
        // The order here is that of an identity map, so it is not set; Minecraft's registries
        // iterate by raw id, in registration order.
        return byValue.keySet().iterator();
    }
}
