// Stand-in for Minecraft's EntityAttributeInstance (entity.attribute.EntityAttributeInstance): a base value with modifiers by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private final class_6880<class_1320> attribute;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public class_1324(class_6880<class_1320> attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.comp_349().method_6169();
    }

    /**
     * Unlike Minecraft, nothing is told of the change here, where the new base value is kept with
     * no update callback.
     */
    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }

    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public boolean method_6200(class_2960 id) {
        return modifiers.remove(id) != null;
    }

    public double method_6194() {
        double value = baseValue;
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.field_6328) value += m.comp_2449();
        }
        double total = value;
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.ADD_MULTIPLIED_BASE) total += value * m.comp_2449();
        }
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.ADD_MULTIPLIED_TOTAL) total *= 1.0 + m.comp_2449();
        }
        return attribute.comp_349().method_6165(total);
    }
}
