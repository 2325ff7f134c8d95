// Stand-in for Minecraft's ArmorItem (item.ArmorItem).
package net.minecraft;

public class class_1738 extends class_1792 {
    private final class_6880<class_1741> material;

    /**
     * The type argument is dropped here, unlike Minecraft's ArmorItem, which keeps it for its
     * slot.
     */
    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
        super(settings.method_7889(1));
        this.material = material;
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return material.comp_349().repairIngredient().get().test(ingredient);
    }

    public enum class_8051 {
        field_41934, // HELMET
        field_41935, // CHESTPLATE
        field_41936, // LEGGINGS
        field_41937, // BOOTS
        field_48838 // BODY
    }
}
