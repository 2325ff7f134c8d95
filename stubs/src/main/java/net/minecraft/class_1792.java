// Stand-in for Minecraft's Item (item.Item): what an item does when used, eaten, held or hit with.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    protected static final class_2960 field_8006 = class_2960.method_60655("minecraft", "base_attack_damage"); // BASE_ATTACK_DAMAGE_MODIFIER_ID
    protected static final class_2960 field_8001 = class_2960.method_60655("minecraft", "base_attack_speed"); // BASE_ATTACK_SPEED_MODIFIER_ID
    private final int maxCount;
    private final class_4174 food;
    /** The components every stack of this item has unless it sets its own. */
    final Map<class_9331<?>, Object> field_49263;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.food = settings.food;
        this.field_49263 = Map.copyOf(settings.field_49265);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    public int method_7882() {
        return maxCount;
    }

    public class_2561 method_7848() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return class_2561.method_43471("item." + id.method_12836() + "." + id.method_12832());
    }

    /** Food starts being eaten; other items do nothing on a right click. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (food == null) return class_1271.method_22430(stack);
        // Eating starts even at full hunger, while the game first checks whether the user can eat.
        user.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Only one item is used up here, while eating in the game also restores hunger.
        if (food != null && !(user instanceof class_1657 player && player.method_31549().field_7477)) stack.method_7934(1);
        return stack;
    }

    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
    }

    public class_1839 method_7853(class_1799 stack) {
        return food != null ? class_1839.EAT : class_1839.NONE;
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return food != null ? food.method_58399() : 0;
    }

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return false;
    }

    public boolean method_7870(class_1799 stack) {
        return false;
    }

    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return false;
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public static class class_1793 {
        private int maxCount = 64;
        private class_4174 food;
        private final Map<class_9331<?>, Object> field_49265 = new HashMap<>();

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }

        public class_1793 method_57348(class_9285 attributeModifiers) {
            field_49265.put(class_9334.ATTRIBUTE_MODIFIERS, attributeModifiers);
            return this;
        }
    }

    public interface class_9635 {
        class_9635 field_51353 = new class_9635() { // DEFAULT
        };
    }
}
