// Stand-in for Minecraft's AttributeModifiersComponent (component.type.AttributeModifiersComponent).
package net.minecraft;

import java.util.List;
import java.util.function.BiConsumer;

public record class_9285(List<class_9287> modifiers) {
    /** Hands each modifier for the slot to the consumer with its attribute. */
    public void method_60618(class_9274 slot, BiConsumer<class_6880<class_1320>, class_1322> consumer) {
        for (class_9287 entry : modifiers) {
            if (entry.slot() == slot) consumer.accept(entry.attribute(), entry.modifier());
        }
    }

    public record class_9287(class_6880<class_1320> attribute, class_1322 modifier, class_9274 slot) {
    }
}
