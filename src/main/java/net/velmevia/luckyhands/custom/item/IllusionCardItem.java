/*
 * Implements a one-shot throwable card. A right-click that passes the cooldown gate plays the
 * throw sound. The server then spawns an IllusionCardProjectileEntity from the held stack and
 * launches it along the player's view. A 30-tick cooldown is set on both sides, a use stat is
 * counted, and one card is consumed unless the player is in creative mode. The client-only methods
 * add a gray tooltip line and the fixed colors ColorableItem asks for.
 */
package net.velmevia.luckyhands.custom.item;

import java.util.List;

import net.velmevia.luckyhands.custom.entity.illusion_card.IllusionCardProjectileEntity;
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

public class IllusionCardItem extends class_1792 implements ColorableItem{

    /**
     * 30 ticks is 1.5 seconds at the standard 20 ticks per second.
     */
    private static final int COOLDOWN_TICKS = 30;

    public IllusionCardItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Creative and spectator players skip the cooldown test; anyone else can throw only when
        // this item is not cooling down.
        if (user.method_31549().field_7477 || user.method_7325() || !user.method_7357().method_7904(this)) {

            world.method_43128(
                    null,
                    user.method_23317(),
                    user.method_23318(),
                    user.method_23321(),
                    ModSounds.CARD_THROW,
                    class_3419.field_15248,
                    1.5F,
                    1.0F
            );

            if (!world.field_9236) {
                IllusionCardProjectileEntity card = IllusionCardProjectileEntity.create(world, user, stack,false);
                // Launches at speed 2.0 along the player's pitch and yaw, with no roll offset and
                // a spread of 0.1.
                card.method_24919(user, user.method_36455(), user.method_36454(), 0.0f, 2.0f, 0.1f);
                world.method_8649(card);

                if (!user.method_31549().field_7477 && !user.method_7325()){
                    user.method_7357().method_7906(this,COOLDOWN_TICKS);
                }
            } else {
                // The client sets the cooldown too, so its own check and overlay match the
                // server's without waiting for a sync.
                if (!user.method_31549().field_7477 && !user.method_7325()){
                    user.method_7357().method_7906(this ,COOLDOWN_TICKS);
                }
            }

            user.method_7259(class_3468.field_15372.method_14956(this));

            // Only creative mode keeps the card; a spectator passes the gate above but still loses
            // one card here.
            if (!user.method_31549().field_7477) {
                stack.method_7934(1);
            }

            // The boolean is true only on the client, where it requests the hand swing.
            return class_1271.method_29237(stack, world.method_8608());
        }
        return class_1271.method_22431(stack);
    }

    @Override
    @Environment(EnvType.CLIENT)
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("\u00A77 illusions to trick even the brightest of minds"));
    }

    @Override
    @Environment(EnvType.CLIENT)
    public int startColor(class_1799 stack) {
        return 0xFFB8B7B8;
    }

    @Override
    @Environment(EnvType.CLIENT)
    public int endColor(class_1799 stack) {
        return 0xFF4A4A4A;
    }

    @Override
    @Environment(EnvType.CLIENT)
    public int backgroundColor(class_1799 stack) {
        return 0xF0181818;
    }
}
