// Stand-in for Minecraft's ItemEnchantmentsComponent (component.type.ItemEnchantmentsComponent): enchantments with levels.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(Map.of()); // DEFAULT
    /** Written as enchantment id to level; reading the ids needs the world's registries (RegistryOps). */
    public static final Codec<class_9304> field_49386 = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(class_9304 input, DynamicOps<T> ops) {
            Map<String, T> out = new LinkedHashMap<>();
            input.enchantments.forEach((entry, level) -> out.put(entry.method_55840(), ops.createInt(level)));
            return DataResult.success(ops.createMap(out));
        }

        @Override
        public <T> DataResult<class_9304> decode(DynamicOps<T> ops, T input) {
            if (!(ops instanceof class_6903<?> registryOps) || !(registryOps.registries() instanceof class_5455 registries)) {
                return DataResult.error(() -> "Enchantments need the world's registries");
            }
            class_2378<class_1887> registry = registries.method_30530(class_7924.ENCHANTMENT);
            return ops.getMap(input).flatMap(map -> {
                class_9305 builder = new class_9305(field_49385);
                for (Map.Entry<String, T> e : map.entrySet()) {
                    class_1887 enchantment = registry.method_10223(class_2960.method_60654(e.getKey()));
                    if (enchantment == null) return DataResult.error(() -> "Unknown enchantment " + e.getKey());
                    DataResult<Integer> level = Codec.INT.parse(ops, e.getValue());
                    if (level.result().isEmpty()) return DataResult.error(() -> "Bad level for " + e.getKey());
                    builder.method_57547(registry.method_47983(enchantment), level.result().get());
                }
                return DataResult.success(builder.method_57549());
            });
        }
    };
    private final Map<class_6880<class_1887>, Integer> enchantments;

    private class_9304(Map<class_6880<class_1887>, Integer> enchantments) {
        this.enchantments = Collections.unmodifiableMap(new LinkedHashMap<>(enchantments));
    }

    public boolean method_57543() {
        return enchantments.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9304 other && other.enchantments.equals(enchantments);
    }

    @Override
    public int hashCode() {
        return enchantments.hashCode();
    }

    @Override
    public String toString() {
        return "ItemEnchantments" + enchantments;
    }

    public static class class_9305 {
        private final Map<class_6880<class_1887>, Integer> enchantments;

        public class_9305(class_9304 base) {
            this.enchantments = new LinkedHashMap<>(base.enchantments);
        }

        public void method_57547(class_6880<class_1887> enchantment, int level) {
            // Levels above 255 are stored as given in this stub, whereas Minecraft's builder caps
            // them at 255; a level of zero or below removes the enchantment in both.
            if (level <= 0) enchantments.remove(enchantment);
            else enchantments.put(enchantment, level);
        }

        public class_9304 method_57549() {
            return new class_9304(enchantments);
        }
    }
}
