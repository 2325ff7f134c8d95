/*
 * Builds three sound events with ids in the luckyhands namespace and registers each one as the
 * class initializes, keeping the registered values as constants.
 */
package net.velmevia.luckyhands.init;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class ModSounds {
    /**
     * Registered while the class initializes; each id has its entry in sounds.json.
     */
    public static final class_3414 CARD_THROW = registerSound("card_throw");
    public static final class_3414 ICE_BURST = registerSound("ice_burst");
    public static final class_3414 FIRE_BURST = registerSound("fire_burst");

    private static class_3414 registerSound(String name) {
        class_2960 id = class_2960.method_60655("luckyhands", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /**
     * The empty body still matters: calling it forces the class to initialize, which runs the
     * three registrations above.
     */
    public static void init() {
    }
}
