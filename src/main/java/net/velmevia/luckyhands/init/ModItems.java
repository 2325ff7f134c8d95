/*
 * Creates and registers each item of the mod under the luckyhands namespace. Every public field
 * builds its item with the settings it needs and passes it through registerItem, which adds it to
 * the item registry and returns that same object. The field and the registry entry are therefore
 * one instance. The cards use default settings, the three blades share one tool material and
 * attack modifiers, the crown is armor on the mod's own material, and the two cookies carry a food
 * component. All of it runs in the static initializers on the first use of the class.
 */
package net.velmevia.luckyhands.init;

import net.velmevia.luckyhands.custom.item.ButcherCardItem;
import net.velmevia.luckyhands.custom.item.CardItem;
import net.velmevia.luckyhands.custom.item.CookieStarItem;
import net.velmevia.luckyhands.custom.item.CookienafItem;
import net.velmevia.luckyhands.custom.item.EnderCardItem;
import net.velmevia.luckyhands.custom.item.FrostCardItem;
import net.velmevia.luckyhands.custom.item.HarrowsCallItem;
import net.velmevia.luckyhands.custom.item.IllusionCardItem;
import net.velmevia.luckyhands.custom.item.LaurasLoveItem;
import net.velmevia.luckyhands.custom.item.PurgeCardItem;
import net.velmevia.luckyhands.custom.item.PyroCardItem;
import net.velmevia.luckyhands.custom.item.ReverseCardItem;
import net.velmevia.luckyhands.custom.item.SmpCrownItem;
import net.velmevia.luckyhands.custom.item.TheTrickstersBladeItem;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4174;
import net.minecraft.class_7923;

public class ModItems {
    /**
     * Registered while the class initializes, so this runs once, on the first use of the class.
     */
    public static final class_1792 CARD = registerItem("card", new CardItem(new class_1792.class_1793()));
    public static final class_1792 BUTCHER_CARD = registerItem("butcher_card", new ButcherCardItem(new class_1792.class_1793()));
    public static final class_1792 ENDER_CARD = registerItem("ender_card", new EnderCardItem(new class_1792.class_1793()));
    public static final class_1792 FROST_CARD = registerItem("frost_card", new FrostCardItem(new class_1792.class_1793()));
    public static final class_1792 ILLUSION_CARD = registerItem("illusion_card", new IllusionCardItem(new class_1792.class_1793()));
    public static final class_1792 PURGE_CARD = registerItem("purge_card", new PurgeCardItem(new class_1792.class_1793()));
    public static final class_1792 PYRO_CARD = registerItem("pyro_card", new PyroCardItem(new class_1792.class_1793()));
    public static final class_1792 REVERSE_CARD = registerItem("reverse_card", new ReverseCardItem(new class_1792.class_1793()));

    /**
     * The three blades take the same tool material and sword modifiers built from 3 and -2.4, so
     * they hit alike. Whatever else they do lives in their item classes.
     */
    public static final class_1792 LAURAS_LOVE = registerItem("lauras_love",
            new LaurasLoveItem(class_1834.field_22033, new class_1792.class_1793()
                    .method_57348(class_1829.method_57394(class_1834.field_22033, 3, -2.4F))));
    public static final class_1792 HARROWS_CALL = registerItem("harrows_call",
            new HarrowsCallItem(class_1834.field_22033, new class_1792.class_1793()
                    .method_57348(class_1829.method_57394(class_1834.field_22033, 3, -2.4F))));
    public static final class_1792 THE_TRICKSTERS_BLADE = registerItem("the_tricksters_blade",
            new TheTrickstersBladeItem(class_1834.field_22033, new class_1792.class_1793()
                    .method_57348(class_1829.method_57394(class_1834.field_22033, 3, -2.4F))));
    /** Only drawn by the called blade; it does nothing itself. */
    public static final class_1792 CALLED_BLADE_RENDER = registerItem("called_blade_render", new class_1792(new class_1792.class_1793()));

    /**
     * Reading ModArmorMaterials.SMP_ARMOR_MATERIAL here initializes that class if it has not run
     * yet. So the material exists before the crown is built, whatever order the init calls run in.
     */
    public static final class_1792 SMP_CROWN = registerItem("smp_crown", new SmpCrownItem(ModArmorMaterials.SMP_ARMOR_MATERIAL,
            class_1738.class_8051.field_41934, new class_1792.class_1793()));

    /**
     * Both cookies get the same food component, built from 2 and 0.1 plus the flag set by
     * method_19242.
     */
    public static final class_1792 COOKIE_STAR = registerItem("cookie_star", new CookieStarItem(new class_1792.class_1793()
            .method_19265(new class_4174.class_4175().method_19238(2).method_19237(0.1f).method_19242())));
    public static final class_1792 COOKIENAF = registerItem("cookienaf", new CookienafItem(new class_1792.class_1793()
            .method_19265(new class_4174.class_4175().method_19238(2).method_19237(0.1f).method_19242())));

    /**
     * Registers the item as luckyhands:<name> and returns the very item it was given, which the
     * calling field then stores.
     */
    private static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("luckyhands", name), item);
    }

    /**
     * Empty on purpose: calling it forces class initialization, which runs the registration above.
     */
    public static void init() {
    }
}
