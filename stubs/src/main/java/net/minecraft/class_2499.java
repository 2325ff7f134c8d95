// Stand-in for Minecraft 1.21.1's NbtList (net.minecraft.nbt.NbtList): a plain working version written from its callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

/**
 * A list of elements that all have the same type. The held type is set by the first element
 * added (0 while the list has never held anything).
 */
public final class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> value = new ArrayList<>();
    private byte type;

    public class_2499() {
    }

    /** getHeldType */
    public byte method_10601() {
        return type;
    }

    /**
     * The getter reads any number element here, and method_10604 does the same with floats, and a
     * negative index throws, unlike Minecraft, which gives 0 unless the index is in range and the
     * element is a double or a float.
     */
    public double method_10611(int index) {
        return index < size() && get(index) instanceof class_2514 n ? n.method_10697() : 0.0;
    }

    public float method_10604(int index) {
        return index < size() && get(index) instanceof class_2514 n ? n.method_10700() : 0.0F;
    }

    @Override
    public class_2520 get(int index) {
        return value.get(index);
    }

    @Override
    public int size() {
        return value.size();
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        checkType(element);
        return value.set(index, element);
    }

    @Override
    public void add(int index, class_2520 element) {
        checkType(element);
        value.add(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        // The held type stays after the last element is removed, unlike Minecraft, which sets it
        // back to 0 then.
        return value.remove(index);
    }

    private void checkType(class_2520 element) {
        if (element == null) {
            throw new NullPointerException("Null element not allowed");
        }
        if (type == 0 || value.isEmpty()) {
            type = element.method_10711();
        } else if (type != element.method_10711()) {
            throw new UnsupportedOperationException(
                    "Trying to add tag of type " + element.method_10711() + " to list of " + type);
        }
    }

    @Override
    public byte method_10711() {
        return 9;
    }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 element : value) {
            copy.add(element.method_10707());
        }
        copy.type = type;
        return copy;
    }

    @Override
    public String method_10714() {
        StringJoiner joiner = new StringJoiner(",", "[", "]");
        for (class_2520 element : value) {
            joiner.add(element.toString());
        }
        return joiner.toString();
    }

    /** Written as the held type byte, an int count, then each payload. */
    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeByte(value.isEmpty() ? 0 : type);
        output.writeInt(value.size());
        for (class_2520 element : value) {
            element.method_10713(output);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2499 other && value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return method_10714();
    }
}
