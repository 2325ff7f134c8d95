// Stand-in for Minecraft's PlayerInventory (entity.player.PlayerInventory): 36 main slots, 4 armor slots and the off hand.
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    public final class_1657 field_7546;
    public int field_7545;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    private List<List<class_1799>> lists() {
        return List.of(field_7547, field_7548, field_7544);
    }

    @Override
    public int method_5439() {
        return 41;
    }

    @Override
    public class_1799 method_5438(int slot) {
        for (List<class_1799> list : lists()) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return class_1799.field_8037;
    }

    /**
     * Empty here, while the game's version increments the inventory's change counter.
     */
    public void method_5431() {
    }

    public class_1799 method_7391() {
        return field_7547.get(field_7545);
    }

    public class_1799 method_7372(int slot) {
        return field_7548.get(slot);
    }

    /** Fills stacks of the same item first, then empty main slots; true when all of the stack went in. */
    public boolean method_7394(class_1799 stack) {
        for (class_1799 slot : field_7547) {
            if (stack.method_7960()) break;
            if (!slot.method_7960() && class_1799.method_31577(slot, stack)) {
                int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        // The game caps each newly filled slot at the item's max stack size, but this stub puts
        // the whole remainder into the first empty main slot.
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack.method_7972());
                stack.method_7939(0);
            }
        }
        return stack.method_7960();
    }

    /** Lets every stack's item tick, as the game does each player tick. */
    public void method_7381() {
        for (List<class_1799> list : lists()) {
            for (int i = 0; i < list.size(); i++) {
                class_1799 stack = list.get(i);
                if (!stack.method_7960()) stack.method_7917(field_7546.method_37908(), field_7546, i, field_7545 == i && list == field_7547);
            }
        }
    }
}
