// Stand-in for Minecraft's ToolMaterials (item.ToolMaterials).
package net.minecraft;

public enum class_1834 implements class_1832 {
    field_22033(4.0F); // NETHERITE

    private final float attackDamage;

    class_1834(float attackDamage) {
        this.attackDamage = attackDamage;
    }

    @Override
    public float method_8028() {
        return attackDamage;
    }

    @Override
    public class_1856 method_8023() {
        return class_1856.method_8091(class_1802.field_22020);
    }
}
