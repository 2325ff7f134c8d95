// Stand-in for Minecraft 1.21.1's NbtSizeTracker (net.minecraft.nbt.NbtSizeTracker): a plain working version written from its callers.
package net.minecraft;

/**
 * Limits how much NbtIo may read. This stand-in only offers the tracker that never refuses.
 */
public final class class_2505 {
    private class_2505() {
    }

    /** ofUnlimitedBytes */
    public static class_2505 method_53898() {
        return new class_2505();
    }
}
