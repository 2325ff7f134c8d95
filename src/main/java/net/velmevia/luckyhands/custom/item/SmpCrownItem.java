/*
 * Defines an armor item that adds only a fixed one-line tooltip and three ARGB colors reported
 * through ColorableItem. The constructor passes material, type and settings straight to the
 * parent.
 */
package net.velmevia.luckyhands.custom.item;

import java.util.List;

import net.velmevia.luckyhands.util.tooltip.ColorableItem;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_6880;

public class SmpCrownItem extends class_1738 implements ColorableItem {
    public SmpCrownItem(class_6880<class_1741> material, class_1738.class_8051 type, class_1792.class_1793 settings) {

        super(material, type, settings);
    }

    @Environment(EnvType.CLIENT)
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 options) {

        // The text carries its own §4 code and is also given class_124.field_1051 through
        // method_27692.
        tooltip.add(class_2561.method_43470("§4A Crown combining the strength of all servers into one").method_27692(class_124.field_1051));
    }

    /**
     * Unlike the tooltip, these color methods have no client-only annotation, so they exist on
     * both sides.
     */
    @Override
    public int startColor(class_1799 stack) {
            return 0xFFFF66CC;
    }

    @Override
    public int endColor(class_1799 stack) {
            return 0xFF000000;
    }

    @Override
    public int backgroundColor(class_1799 stack) {
            // Alpha here is 0xF0, not fully opaque.
            return 0xF01A0505;
    } // Dark background
}
