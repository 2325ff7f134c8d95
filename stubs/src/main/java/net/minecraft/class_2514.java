// Stand-in for Minecraft 1.21.1's AbstractNbtNumber (net.minecraft.nbt.AbstractNbtNumber): a plain working version written from its callers.
package net.minecraft;

import java.util.Objects;

/**
 * The common base of the number elements: the value with its own type, and its conversions.
 */
public abstract class class_2514 implements class_2520 {
    private final Number value;
    private final String suffix;

    protected class_2514(Number value, String suffix) {
        this.value = value;
        this.suffix = suffix;
    }

    /** intValue */
    public int method_10701() {
        return value.intValue();
    }

    /** longValue */
    public long method_10699() {
        return value.longValue();
    }

    /** floatValue */
    public float method_10700() {
        return value.floatValue();
    }

    /** doubleValue */
    public double method_10697() {
        return value.doubleValue();
    }

    /** byteValue */
    public byte method_10698() {
        return value.byteValue();
    }

    /** numberValue: the boxed value with its own type. */
    public Number method_10702() {
        return value;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public String method_10714() {
        return value + suffix;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && value.equals(((class_2514) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), value);
    }

    @Override
    public String toString() {
        return method_10714();
    }
}
