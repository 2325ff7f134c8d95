// Stand-in for Minecraft's ItemCooldownManager (entity.player.ItemCooldownManager): ticks left per item.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> cooldowns = new HashMap<>();

    public boolean method_7904(class_1792 item) {
        return cooldowns.containsKey(item);
    }

    public void method_7906(class_1792 item, int duration) {
        if (duration > 0) cooldowns.put(item, duration);
        else cooldowns.remove(item);
    }

    public void method_7903() {
        cooldowns.replaceAll((item, left) -> left - 1);
        cooldowns.values().removeIf(left -> left <= 0);
    }
}
