// Stand-in for Minecraft's EnderChestInventory (inventory.EnderChestInventory): 27 slots.
package net.minecraft;

public class class_1730 implements class_1263 {
    private final class_2371<class_1799> stacks = class_2371.method_10213(27, class_1799.field_8037);

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks.get(slot);
    }
}
