// Stand-in for Minecraft 1.21.1's AbstractNbtNumber (net.minecraft.nbt.AbstractNbtNumber): a plain working version written from its callers.
package net.minecraft;

/**
 * The common base of the number elements.
 */
public abstract class class_2514 implements class_2520 {
    protected class_2514() {
    }

    /** intValue */
    public abstract int method_10701();

    /** longValue */
    public abstract long method_10699();

    /** floatValue */
    public abstract float method_10700();

    /** doubleValue */
    public abstract double method_10697();

    /** byteValue */
    public abstract byte method_10698();

    /** numberValue: the boxed value with its own type. */
    public abstract Number method_10702();

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public String toString() {
        return method_10714();
    }
}
