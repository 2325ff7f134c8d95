package net.velmevia.luckyhands.util.tooltip;

import net.minecraft.class_1799;

/**
 * An item whose tooltip is drawn in its own colours, each an ARGB int: the border runs from startColor
 * at the top to endColor at the bottom, over backgroundColor.
 */
public interface ColorableItem {
    int startColor(class_1799 stack);

    int endColor(class_1799 stack);

    int backgroundColor(class_1799 stack);
}
