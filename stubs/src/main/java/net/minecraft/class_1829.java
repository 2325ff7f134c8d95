// Stand-in for Minecraft's SwordItem (item.SwordItem).
package net.minecraft;

public class class_1829 extends class_1792 {
    private final class_1832 material;

    public class_1829(class_1832 material, class_1792.class_1793 settings) {
        super(settings.method_7889(1));
        this.material = material;
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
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

    @Override
    public float attackDamageBonus() {
        return material.method_8028() + 3.0F;
    }
}
