// Stand-in for Minecraft's KeyBinding (client.option.KeyBinding): an action bound to a key, counting the presses not yet handled.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private final class_3675.class_306 boundKey;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.boundKey = type.method_1447(code);
        ALL.add(this);
    }

    /** A key went down, as the keyboard handler reports it: one more press for every binding bound to it. */
    public static void method_1420(class_3675.class_306 key) {
        for (class_304 binding : ALL) {
            if (binding.boundKey.equals(key)) binding.timesPressed++;
        }
    }

    /** Handles one press: true while presses are left. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
