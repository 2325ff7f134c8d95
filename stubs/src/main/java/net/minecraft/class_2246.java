// Stand-in for Minecraft's Blocks (block.Blocks): the blocks the mod and the stand-in world use.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = register("air", new class_2248(false, false));
    public static final class_2248 STONE = register("stone", new class_2248(true, false));
    public static final class_2248 field_10382 = register("water", new class_2248(false, true)); // WATER
    public static final class_2248 field_10295 = register("ice", new class_2248(true, false)); // ICE
    public static final class_2248 FIRE = register("fire", new class_4770());

    private class_2246() {
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", id), block);
    }
}
