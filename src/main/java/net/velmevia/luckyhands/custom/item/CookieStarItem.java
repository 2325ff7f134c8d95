/*
 * Food-style item that gives the user a 100-tick, level-0 status effect when it finishes being
 * used. The effect is applied only on the server, and the base item still decides what stack is
 * left. It also supplies a tooltip line and ARGB colours for ColorableItem styling.
 */
package net.velmevia.luckyhands.custom.item;

import java.util.List;

import net.velmevia.luckyhands.util.tooltip.ColorableItem;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public class CookieStarItem extends class_1792 implements ColorableItem {
    public CookieStarItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (!world.field_9236) {
            // 100 ticks is 5 seconds; amplifier 0 is the lowest level.
            user.method_6092(new class_1293(class_1294.field_5919, 100, 0));
        }
        // The base handling still runs on both sides and decides the remaining stack, for example
        // after eating.
        return super.method_7861(stack, world, user);
    }

    @Environment(EnvType.CLIENT)
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("Cookie"));
    }

    @Override
    @Environment(EnvType.CLIENT)
    public int startColor(class_1799 stack) { return 0xFFFFE066; }

    @Override
    @Environment(EnvType.CLIENT)
    public int endColor(class_1799 stack) { return 0xFFFFA000; }

    @Override
    @Environment(EnvType.CLIENT)
    public int backgroundColor(class_1799 stack) { return 0xCC2A1A00; }
}
