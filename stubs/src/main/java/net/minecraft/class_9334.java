// Stand-in for Minecraft's DataComponentTypes (component.DataComponentTypes): the stack data kinds the mod uses.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_9334 {
    private static final Map<String, class_9331<?>> BY_ID = new LinkedHashMap<>();
    public static final class_9331<class_9279> field_49628 = register("minecraft:custom_data", class_9279.field_49303); // CUSTOM_DATA
    public static final class_9331<class_9304> field_49633 = register("minecraft:enchantments", class_9304.field_49386); // ENCHANTMENTS
    public static final class_9331<class_9304> field_49643 = register("minecraft:stored_enchantments", class_9304.field_49386); // STORED_ENCHANTMENTS
    public static final class_9331<class_1844> field_49651 = register("minecraft:potion_contents", class_1844.field_49275); // POTION_CONTENTS
    /** Not saved by the stand-in: only items carry it, as their default. */
    public static final class_9331<class_9285> ATTRIBUTE_MODIFIERS = register("minecraft:attribute_modifiers", null);

    /** A stack's components as a map from the type's id to the value in its own codec. */
    static final Codec<Map<class_9331<?>, Object>> COMPONENTS_CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encode(Map<class_9331<?>, Object> components, DynamicOps<T> ops) {
            Map<String, T> out = new LinkedHashMap<>();
            for (Map.Entry<class_9331<?>, Object> e : components.entrySet()) {
                DataResult<T> value = ((Codec<Object>) e.getKey().method_57875()).encodeStart(ops, e.getValue());
                if (value.result().isEmpty()) return DataResult.error(() -> e.getKey() + ": " + value.error().orElse(""));
                out.put(e.getKey().toString(), value.result().get());
            }
            return DataResult.success(ops.createMap(out));
        }

        @Override
        public <T> DataResult<Map<class_9331<?>, Object>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                Map<class_9331<?>, Object> components = new LinkedHashMap<>();
                for (Map.Entry<String, T> e : map.entrySet()) {
                    class_9331<?> type = BY_ID.get(e.getKey());
                    if (type == null) return DataResult.error(() -> "No component " + e.getKey());
                    DataResult<?> value = type.method_57875().parse(ops, e.getValue());
                    if (value.result().isEmpty()) return DataResult.error(() -> e.getKey() + ": " + value.error().orElse(""));
                    components.put(type, value.result().get());
                }
                return DataResult.success(components);
            });
        }
    };

    private class_9334() {
    }

    private static <T> class_9331<T> register(String id, Codec<T> codec) {
        class_9331<T> type = new class_9331<>(id, codec);
        // Registering an id a second time silently replaces the earlier type in BY_ID, unlike
        // Minecraft's component type registry, which refuses a duplicate id.
        BY_ID.put(id, type);
        return type;
    }
}
