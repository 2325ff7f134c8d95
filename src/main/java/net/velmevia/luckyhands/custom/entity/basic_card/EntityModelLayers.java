/*
 * Holds layer keys, each pairing a luckyhands id with the layer name "main", for card projectile
 * models.
 */
package net.velmevia.luckyhands.custom.entity.basic_card;

import net.minecraft.class_2960;
import net.minecraft.class_5601;

public class EntityModelLayers {
    public static final class_5601 CARD_PROJECTILE = new class_5601(class_2960.method_60655("luckyhands", "card_projectile"), "main");
    public static final class_5601 PYRO_CARD_PROJECTILE = new class_5601(class_2960.method_60655("luckyhands", "pyro_card_projectile"), "main");
}
