// Stand-in for Minecraft's SwordItem (item.SwordItem).
package net.minecraft;

import java.util.List;

public class class_1829 extends class_1792 {
    private final class_1832 material;

    public class_1829(class_1832 material, class_1792.class_1793 settings) {
        super(settings.method_7889(1));
        this.material = material;
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Returns true as in the game, but the game's sword also takes one point of durability
        // damage here.
        return true;
    }

    @Override
    public boolean method_7870(class_1799 stack) {
        return true;
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return material.method_8023().test(ingredient);
    }

    /** A sword's main-hand modifiers: the material's damage plus the base, and the attack speed. */
    public static class_9285 method_57394(class_1832 material, int baseAttackDamage, float attackSpeed) {
        return new class_9285(List.of(
                new class_9285.class_9287(class_5134.GENERIC_ATTACK_DAMAGE, new class_1322(class_1792.field_8006,
                        baseAttackDamage + material.method_8028(), class_1322.class_1323.field_6328), class_9274.MAINHAND),
                new class_9285.class_9287(class_5134.GENERIC_ATTACK_SPEED, new class_1322(class_1792.field_8001,
                        attackSpeed, class_1322.class_1323.field_6328), class_9274.MAINHAND)));
    }
}
