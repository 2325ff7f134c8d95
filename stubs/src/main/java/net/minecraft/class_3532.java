// Stand-in for Minecraft's MathHelper (util.math.MathHelper).
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    public static int method_15340(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }

    public static float method_15363(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double method_15350(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double method_15366(class_5819 random, double min, double max) {
        return min >= max ? min : random.method_43058() * (max - min) + min;
    }

    /**
     * Exact Math.sin here; Minecraft's MathHelper.sin reads a lookup table, so its results differ
     * slightly.
     */
    public static float method_15374(float v) {
        return (float) Math.sin(v);
    }

    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** Interpolates angles the short way round. */
    public static float method_17821(float delta, float start, float end) {
        float diff = ((end - start) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return start + delta * diff;
    }
}
