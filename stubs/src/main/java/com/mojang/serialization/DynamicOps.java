// Stand-in for DataFixerUpper's DynamicOps (com.mojang.serialization.DynamicOps): a plain working version written from its callers.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * How to build and read values of one serialized form T. Map keys are always strings.
 */
public interface DynamicOps<T> {
    T empty();

    T createByte(byte value);

    T createInt(int value);

    T createLong(long value);

    T createFloat(float value);

    T createDouble(double value);

    T createBoolean(boolean value);

    T createString(String value);

    T createList(Stream<T> elements);

    T createMap(Map<String, T> entries);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);

    /** Creates the number element matching the boxed type of the value. */
    default T createNumeric(Number value) {
        if (value instanceof Byte b) {
            return createByte(b);
        }
        if (value instanceof Short || value instanceof Integer) {
            return createInt(value.intValue());
        }
        if (value instanceof Long l) {
            return createLong(l);
        }
        if (value instanceof Float f) {
            return createFloat(f);
        }
        return createDouble(value.doubleValue());
    }

    /** Rebuilds a value of this form in another form: maps, then lists, strings, numbers, booleans. */
    default <U> U convertTo(DynamicOps<U> outOps, T input) {
        Optional<Map<String, T>> map = getMap(input).result();
        if (map.isPresent()) {
            Map<String, U> out = new LinkedHashMap<>();
            map.get().forEach((key, value) -> out.put(key, convertTo(outOps, value)));
            return outOps.createMap(out);
        }
        Optional<List<T>> list = getList(input).result();
        if (list.isPresent()) {
            return outOps.createList(list.get().stream().map(element -> convertTo(outOps, element)));
        }
        Optional<String> string = getStringValue(input).result();
        if (string.isPresent()) {
            return outOps.createString(string.get());
        }
        Optional<Number> number = getNumberValue(input).result();
        if (number.isPresent()) {
            return outOps.createNumeric(number.get());
        }
        Optional<Boolean> bool = getBooleanValue(input).result();
        if (bool.isPresent()) {
            return outOps.createBoolean(bool.get());
        }
        return outOps.empty();
    }

    /** The reverse of convertTo: reads a value of another form into this form. */
    default <U> T convertFrom(DynamicOps<U> inOps, U input) {
        return inOps.convertTo(this, input);
    }
}
