// Stand-in for Minecraft's ItemStack (item.ItemStack): an item, a count and its data components.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0, Map.of()); // EMPTY
    private static final Codec<class_1792> ITEM_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(class_1792 item, DynamicOps<T> ops) {
            if (item == class_1802.AIR) return DataResult.error(() -> "Item must not be minecraft:air");
            return DataResult.success(ops.createString(class_7923.field_41178.method_10221(item).toString()));
        }

        @Override
        public <T> DataResult<class_1792> decode(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).flatMap(id -> {
                class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(id));
                return item == null || item == class_1802.AIR ? DataResult.error(() -> "Unknown item " + id) : DataResult.success(item);
            });
        }
    };
    public static final Codec<class_1799> field_24671 = RecordCodecBuilder.create(instance -> instance.group(
            ITEM_CODEC.fieldOf("id").forGetter(class_1799::method_7909),
            Codec.INT.fieldOf("count").forGetter(class_1799::method_7947),
            class_9334.COMPONENTS_CODEC.optionalFieldOf("components", Map.of()).forGetter(stack -> stack.components)
    ).apply(instance, class_1799::new));

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this(item.method_8389(), count, Map.of());
    }

    private class_1799(class_1792 item, int count, Map<class_9331<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = new LinkedHashMap<>(components);
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.AIR : item;
    }

    public boolean method_7960() {
        return item == null || item == class_1802.AIR || count <= 0;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    public int method_7914() {
        return method_7909().method_7882();
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count, components);
    }

    public class_1799 method_46651(int count) {
        class_1799 copy = new class_1799(item, count, components);
        return copy.method_7960() ? field_8037 : copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) (components.containsKey(type) ? components.get(type) : method_7909().field_49263.get(type));
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        // The game drops an override that equals the item's default, so such stacks still match in
        // the equality check, but this stub keeps the override.
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        // Removing here brings back the item's default value, while the game records the removal
        // so that the getter then returns null.
        return (T) components.remove(type);
    }

    public boolean method_7958() {
        class_9304 enchantments = method_57824(class_9334.field_49633);
        return enchantments != null && !enchantments.method_57543();
    }

    public class_2561 method_7964() {
        return method_7909().method_7848();
    }

    public class_1271<class_1799> method_7913(class_1937 world, class_1657 user, class_1268 hand) {
        return method_7909().method_7836(world, user, hand);
    }

    public class_1799 method_7910(class_1937 world, class_1309 user) {
        return method_7909().method_7861(this, world, user);
    }

    public void method_7930(class_1937 world, class_1309 user, int remainingUseTicks) {
        method_7909().method_7840(this, world, user, remainingUseTicks);
    }

    public int method_7935(class_1309 user) {
        return method_7909().method_7881(this, user);
    }

    public void method_7917(class_1937 world, class_1297 entity, int slot, boolean selected) {
        method_7909().method_7888(this, world, entity, slot, selected);
    }

    public boolean method_7979(class_1309 target, class_1657 attacker) {
        return method_7909().method_7873(this, target, attacker);
    }

    /** The name line, then the item's own lines. */
    public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) {
        // The game's tooltip adds lines for components such as enchantments and attribute
        // modifiers, which this stub leaves out.
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7964());
        method_7909().method_7851(this, context, lines, type);
        return lines;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && Objects.equals(a.components, b.components);
    }

    @Override
    public String toString() {
        return method_7947() + " " + class_7923.field_41178.method_10221(method_7909()) + (components.isEmpty() ? "" : " " + components);
    }
}
