/*
 * Item with no behaviour beyond the base item. It adds one formatted tooltip line and the three
 * ARGB colours used by ColorableItem.
 */
package net.velmevia.luckyhands.custom.item;

import java.util.List;

import net.velmevia.luckyhands.util.tooltip.ColorableItem;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class CookienafItem extends class_1792 implements ColorableItem {
    public CookienafItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Environment(EnvType.CLIENT)
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The formatting is applied to this single line only.
        tooltip.add(class_2561.method_43470("A Cookie²").method_27692(class_124.field_1080));
    }

    @Override
    @Environment(EnvType.CLIENT)
    public int startColor(class_1799 stack) { return 0xFF00FF66; }

    @Override
    @Environment(EnvType.CLIENT)
    public int endColor(class_1799 stack) { return 0xFF006B2C; }

    @Override
    @Environment(EnvType.CLIENT)
    public int backgroundColor(class_1799 stack) { return 0xF0004015; }
}
