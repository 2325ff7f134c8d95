/*
 * Implements a charged, reusable throwing weapon built on the sword base class. Right-click starts
 * holding the item unless it is cooling down. Releasing after at least 6 ticks plays the throw
 * sound, spawns a LaurasLoveProjectileEntity on the server, sets a 10-tick cooldown and counts a
 * use. Nothing is consumed when it is thrown. The item is always enchantable and takes one listed
 * item as repair material alongside its material's own, and it supplies a pink tooltip and
 * ColorableItem colors.
 */
package net.velmevia.luckyhands.custom.item;

import java.util.List;

import net.velmevia.luckyhands.custom.entity.lauras_love.LaurasLoveProjectileEntity;
import net.velmevia.luckyhands.init.ModSounds;
import net.velmevia.luckyhands.util.tooltip.ColorableItem;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3419;
import net.minecraft.class_3468;

public class LaurasLoveItem extends class_1829 implements ColorableItem{

    private final static int COOLDOWN_TICKS = 10;
    private static final int MIN_CHARGE_TICKS = 6;

    public LaurasLoveItem(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    @Override
    public boolean method_7870(class_1799 stack) {
        return true;
    }

    public boolean isRepairable(class_1799 stack) {
        return true;
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient){
        // The weapon can be repaired with either the listed item or whatever the tool material
        // already accepts.
        return ingredient.method_31574(class_1802.field_22020) || super.method_7878(stack, ingredient);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (user.method_31549().field_7477 || user.method_7325() || !user.method_7357().method_7904(this)) {
            // Marks the hand as actively using, which starts the hold that ends in the release
            // callback below.
            user.method_6019(hand);

            // No throw happens yet; the projectile is only created when the hold is released.
            return class_1271.method_22428(stack);
        }
        return class_1271.method_22431(stack);
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8951;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        // 72000 ticks is an hour at 20 ticks per second, so in practice a hold never runs out on
        // its own.
        return 72000;
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (!(user instanceof class_1657 player)) return;

        // This gives the elapsed hold time. Releasing with 71996 ticks left gives 72000 - 71996 =
        // 4, which is below MIN_CHARGE_TICKS, so nothing is thrown and no cooldown starts.
        int usedTicks = this.method_7881(stack, user) - remainingUseTicks;
        if (usedTicks < MIN_CHARGE_TICKS) return;

        world.method_43128(
                null,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                ModSounds.CARD_THROW,
                class_3419.field_15248,
                1.5F,
                1.0F
        );

        if (!world.field_9236) {
            LaurasLoveProjectileEntity proj = LaurasLoveProjectileEntity.create(world, player,stack);
            // Uses the same aim as the cards but a spread of 1.0, so throws scatter wider.
            proj.method_24919(player,player.method_36455(), player.method_36454(), 0.0f, 2f, 1f);
            world.method_8649(proj);
        }

        // Unlike the spawn above, this runs on both sides, so the client's cooldown matches the
        // server's.
        if (!player.method_31549().field_7477 && !player.method_7325()){
            player.method_7357().method_7906(this, COOLDOWN_TICKS);
        }

        player.method_7259(class_3468.field_15372.method_14956(this));
    }


    @Override
    @Environment(EnvType.CLIENT)
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // §d is the light purple formatting code.
        tooltip.add(class_2561.method_43470("§dA weapon so great not even Saxohpones creator couldn't make it"));
    }

    @Override
    @Environment(EnvType.CLIENT)
    public int startColor(class_1799 itemStack) {
        return 0XFFFF007F;
    }

    @Override
    @Environment(EnvType.CLIENT)
    public int endColor(class_1799 itemStack) {
        return 0XFFCE2029;
    }

    @Override
    @Environment(EnvType.CLIENT)
    public int backgroundColor(class_1799 itemStack) {
        return 0XF01A0505;
    }

}
