// Stand-in for Minecraft 1.21.1's NbtCompound (net.minecraft.nbt.NbtCompound): a plain working version written from its callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * A map from names to elements. Number getters read any number type and return 0 when the key
 * is missing or holds another type.
 */
public final class class_2487 implements class_2520 {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    /** getKeys */
    public Set<String> method_10541() {
        return entries.keySet();
    }

    /** isEmpty */
    public boolean method_33133() {
        return entries.isEmpty();
    }

    /** put: returns the element that was there before, or null. */
    public class_2520 method_10566(String key, class_2520 element) {
        Objects.requireNonNull(element, "Null element not allowed");
        return entries.put(key, element);
    }

    /** get: the stored element or null. */
    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    /** remove */
    public void method_10551(String key) {
        entries.remove(key);
    }

    /** contains */
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** contains: the key holds an element of that type; 99 matches any number type. */
    public boolean method_10573(String key, int type) {
        class_2520 element = entries.get(key);
        if (element == null) {
            return false;
        }
        int actual = element.method_10711();
        return actual == type || (type == 99 && element instanceof class_2514);
    }

    /** putInt */
    public void method_10569(String key, int value) {
        entries.put(key, class_2497.method_23247(value));
    }

    /** putLong */
    public void method_10544(String key, long value) {
        entries.put(key, class_2503.method_23251(value));
    }

    /** putFloat */
    public void method_10548(String key, float value) {
        entries.put(key, class_2494.method_23244(value));
    }

    /** putDouble */
    public void method_10549(String key, double value) {
        entries.put(key, class_2489.method_23241(value));
    }

    /** putBoolean: stored as a byte 1 or 0. */
    public void method_10556(String key, boolean value) {
        entries.put(key, class_2481.method_23234(value));
    }

    /** putString */
    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    /** putUuid: stored as an int array of 4. */
    public void method_25927(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        entries.put(key, new class_2495(new int[] {
                (int) (most >> 32), (int) most, (int) (least >> 32), (int) least
        }));
    }

    /** getByte */
    public byte method_10571(String key) {
        return entries.get(key) instanceof class_2514 number ? number.method_10698() : 0;
    }

    /** getInt */
    public int method_10550(String key) {
        return entries.get(key) instanceof class_2514 number ? number.method_10701() : 0;
    }

    /** getLong */
    public long method_10537(String key) {
        return entries.get(key) instanceof class_2514 number ? number.method_10699() : 0L;
    }

    /** getFloat */
    public float method_10583(String key) {
        return entries.get(key) instanceof class_2514 number ? number.method_10700() : 0f;
    }

    /** getDouble */
    public double method_10574(String key) {
        return entries.get(key) instanceof class_2514 number ? number.method_10697() : 0.0;
    }

    /** getBoolean: a number whose byte value is not 0. */
    public boolean method_10577(String key) {
        return method_10571(key) != 0;
    }

    /** getString: "" when missing or not a string. */
    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 string ? string.method_10714() : "";
    }

    /** containsUuid: an int array of length 4. */
    public boolean method_25928(String key) {
        return entries.get(key) instanceof class_2495 array && array.method_10588().length == 4;
    }

    /** getUuid: throws IllegalArgumentException unless containsUuid. */
    public UUID method_25926(String key) {
        if (!method_25928(key)) {
            throw new IllegalArgumentException("No UUID stored under " + key);
        }
        int[] ints = ((class_2495) entries.get(key)).method_10588();
        long most = ((long) ints[0] << 32) | (ints[1] & 0xFFFFFFFFL);
        long least = ((long) ints[2] << 32) | (ints[3] & 0xFFFFFFFFL);
        return new UUID(most, least);
    }

    /** getCompound: the stored compound itself, or a new empty one when missing or another type. */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /**
     * getList: the stored list itself when it is empty or holds elementType, else a new empty
     * list.
     */
    public class_2499 method_10554(String key, int elementType) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.method_10601() == elementType)) {
            return list;
        }
        return new class_2499();
    }

    /** copy: a deep copy (the 1.21.1 name; NbtElement.copy narrowed to a compound). */
    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        entries.forEach((key, element) -> copy.entries.put(key, element.method_10707()));
        return copy;
    }

    @Override
    public String method_10714() {
        StringJoiner joiner = new StringJoiner(",", "{", "}");
        entries.forEach((key, element) -> {
            String name = SIMPLE_KEY.matcher(key).matches() ? key : class_2519.method_23256(key).toString();
            joiner.add(name + ":" + element);
        });
        return joiner.toString();
    }

    /** Written as (type byte, name, payload) per entry, then a 0 byte. */
    @Override
    public void method_10713(DataOutput output) throws IOException {
        for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
            output.writeByte(entry.getValue().method_10711());
            class_2519.method_23256(entry.getKey()).method_10713(output);
            entry.getValue().method_10713(output);
        }
        output.writeByte(0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        return method_10714();
    }
}
