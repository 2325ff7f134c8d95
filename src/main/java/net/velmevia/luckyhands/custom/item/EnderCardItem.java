/*
 * Throws an ender card projectile that carries a copy of the held stack. Outside creative mode it
 * then applies a 30-tick cooldown and uses up one card. Creative and spectator users skip the
 * cooldown gate, each use bumps the use stat, and the tooltip and colours feed the client-side
 * ColorableItem styling.
 */
package net.velmevia.luckyhands.custom.item;

import java.util.List;

import net.velmevia.luckyhands.custom.entity.ender_card.EnderCardProjectileEntity;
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

public class EnderCardItem extends class_1792 implements ColorableItem {
    /**
     * 30 ticks, 1.5 seconds at 20 ticks per second.
     */
    private static final int COOLDOWN_TICKS = 30;

    public EnderCardItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (!user.method_31549().field_7477 && !user.method_7325()) {
            // The check happens before any sound or spawn, so a blocked use does nothing.
            if (user.method_7357().method_7904(this)) return class_1271.method_22431(stack);
        }

        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), ModSounds.CARD_THROW, class_3419.field_15248, 1.5f, 1.0f);
        // Only the server spawns the card. The stack passed in is copied by the projectile's
        // factory before the decrement below runs.
        if (!world.field_9236) {
            EnderCardProjectileEntity card = EnderCardProjectileEntity.create(world, user, stack, false);
            card.method_24919(user, user.method_36455(), user.method_36454(), 0.0f, 2.0f, 0.1f);
            world.method_8649(card);
            if (!user.method_31549().field_7477 && !user.method_7325()) user.method_7357().method_7906(this, COOLDOWN_TICKS);
        } else {
            // Mirrors the server cooldown on the client so the local gate holds immediately.
            if (!user.method_31549().field_7477 && !user.method_7325()) user.method_7357().method_7906(this, COOLDOWN_TICKS);
        }

        user.method_7259(class_3468.field_15372.method_14956(this));
        // Creative users keep their card; everyone else, spectators included, loses one.
        if (!user.method_31549().field_7477) stack.method_7934(1);
        // Hand-swing flag is true only on the client.
        return class_1271.method_29237(stack, world.method_8608());
    }
    @Environment(EnvType.CLIENT)
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("Warps the user to wherever you throw this card"));
    }

    @Override
    @Environment(EnvType.CLIENT)
    public int startColor(class_1799 stack) { return 0xFFE688FF; }

    @Override
    @Environment(EnvType.CLIENT)
    public int endColor(class_1799 stack) { return 0xFF5A1F7A; }

    @Override
    @Environment(EnvType.CLIENT)
    public int backgroundColor(class_1799 stack) { return 0xF0200830; }
}
