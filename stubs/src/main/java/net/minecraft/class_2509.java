// Stand-in for Minecraft 1.21.1's NbtOps (net.minecraft.nbt.NbtOps): a plain working version written from its callers.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * DynamicOps over NBT elements: numbers become the matching number element, booleans a byte
 * 0/1, strings NbtString, lists NbtList, maps NbtCompound.
 */
public final class class_2509 implements DynamicOps<class_2520> {
    /** INSTANCE */
    public static final class_2509 field_11560 = new class_2509();

    private class_2509() {
    }

    /** There is no end element in this stand-in, so "nothing" is an empty compound. */
    @Override
    public class_2520 empty() {
        return new class_2487();
    }

    @Override
    public class_2520 createByte(byte value) {
        return class_2481.method_23233(value);
    }

    @Override
    public class_2520 createInt(int value) {
        return class_2497.method_23247(value);
    }

    @Override
    public class_2520 createLong(long value) {
        return class_2503.method_23251(value);
    }

    @Override
    public class_2520 createFloat(float value) {
        return class_2494.method_23244(value);
    }

    @Override
    public class_2520 createDouble(double value) {
        return class_2489.method_23241(value);
    }

    @Override
    public class_2520 createBoolean(boolean value) {
        return class_2481.method_23234(value);
    }

    @Override
    public class_2520 createString(String value) {
        return class_2519.method_23256(value);
    }

    /** The elements must all have the same type. */
    @Override
    public class_2520 createList(Stream<class_2520> elements) {
        // Every stream becomes an NbtList here, and mixed types throw from add, unlike Minecraft,
        // which turns all-byte, all-int or all-long streams into arrays and wraps mixed elements
        // instead of failing.
        class_2499 list = new class_2499();
        elements.forEach(list::add);
        return list;
    }

    @Override
    public class_2520 createMap(Map<String, class_2520> entries) {
        class_2487 compound = new class_2487();
        entries.forEach(compound::method_10566);
        return compound;
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        if (input instanceof class_2514 number) {
            return DataResult.success(number.method_10702());
        }
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(class_2520 input) {
        if (input instanceof class_2514 number) {
            return DataResult.success(number.method_10698() != 0);
        }
        return DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        if (input instanceof class_2519 string) {
            return DataResult.success(string.method_10714());
        }
        return DataResult.error(() -> "Not a string: " + input);
    }

    /** Lists, and int arrays read as lists of ints. */
    @Override
    public DataResult<List<class_2520>> getList(class_2520 input) {
        // Byte and long arrays give an error here, while Minecraft reads them as lists too.
        if (input instanceof class_2499 list) {
            return DataResult.success(new ArrayList<>(list));
        }
        if (input instanceof class_2495 array) {
            List<class_2520> ints = new ArrayList<>();
            for (int value : array.method_10588()) {
                ints.add(class_2497.method_23247(value));
            }
            return DataResult.success(ints);
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, class_2520>> getMap(class_2520 input) {
        if (input instanceof class_2487 compound) {
            Map<String, class_2520> entries = new LinkedHashMap<>();
            for (String key : compound.method_10541()) {
                entries.put(key, compound.method_10580(key));
            }
            return DataResult.success(entries);
        }
        return DataResult.error(() -> "Not a map: " + input);
    }

    /** NBT to NBT is a plain copy, which keeps int arrays as they are. */
    @Override
    @SuppressWarnings("unchecked")
    public <U> U convertTo(DynamicOps<U> outOps, class_2520 input) {
        if (outOps instanceof class_2509) {
            return (U) input.method_10707();
        }
        return DynamicOps.super.convertTo(outOps, input);
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
