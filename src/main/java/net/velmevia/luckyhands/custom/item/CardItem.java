/*
 * Throws a basic card projectile, plays the throw sound and, outside creative mode, applies a
 * 10-tick cooldown and uses up one card. Creative and spectator users bypass the cooldown gate,
 * and each use increments the item's use stat. The tooltip line and three ARGB colours serve the
 * client-side ColorableItem styling.
 */
package net.velmevia.luckyhands.custom.item;

import java.util.List;

import net.velmevia.luckyhands.custom.entity.basic_card.CardProjectileEntity;
import net.velmevia.luckyhands.init.ModSounds;
import net.velmevia.luckyhands.util.tooltip.ColorableItem;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3419;
import net.minecraft.class_3468;

public class CardItem extends class_1792 implements ColorableItem {

    /**
     * 10 ticks, half a second at 20 ticks per second, the shortest delay among the card items in
     * these files.
     */
    private static final int COOLDOWN_TICKS = 10;

    public CardItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 itemStack = user.method_5998(hand);

        // Cooldown gate
        if (!user.method_31549().field_7477 && !user.method_7325()) {
            if (user.method_7357().method_7904(this)) {
                // Returning fail leaves the stack untouched and spawns nothing.
                return class_1271.method_22431(itemStack);
            }
        }

        // Spawn & launch
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), ModSounds.CARD_THROW, class_3419.field_15248, 1.5f, 1.0f);
        if (!world.field_9236) {
            // Uses the owner-only factory, so the held stack is not passed to the projectile.
            CardProjectileEntity cardProjectileEntity = CardProjectileEntity.create(world, user);
            // Speed 2.0 along the user's pitch and yaw with 0.1 spread, the same launch as the
            // other cards.
            cardProjectileEntity.method_24919(user, user.method_36455(), user.method_36454(), 0.0F, 2.0F, 0.1F);
            world.method_8649(cardProjectileEntity);

            if (!user.method_31549().field_7477 && !user.method_7325()) user.method_7357().method_7906(this, COOLDOWN_TICKS);
        } else {
            // The client sets the cooldown as well, so its own gate rejects an immediate second
            // use before the server's state arrives.
            if (!user.method_31549().field_7477 && !user.method_7325()) user.method_7357().method_7906(this, COOLDOWN_TICKS);
        }
        user.method_7259(class_3468.field_15372.method_14956(this));
        // Spectators skip the cooldown but are not creative, so they still lose a card.
        if (!user.method_31549().field_7477) itemStack.method_7934(1);
        return class_1271.method_29237(itemStack, world.method_8608());
    }

    @Environment(EnvType.CLIENT)
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The text starts with a § formatting code rather than a separate style call.
        tooltip.add(class_2561.method_43470("§7A Simple Card used for magic tricks"));
    }

    @Override
    @Environment(EnvType.CLIENT)
    public int startColor(class_1799 itemStack) { return 0xFF582E2B; }

    @Override
    @Environment(EnvType.CLIENT)
    public int endColor(class_1799 itemStack) { return 0xFF310E17; }

    @Override
    @Environment(EnvType.CLIENT)
    public int backgroundColor(class_1799 itemStack) { return 0xF02A0614; }
}
