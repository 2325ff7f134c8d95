// Stand-in for Minecraft's Bootstrap: registers the game's own content before mods run.
package net.minecraft;

public final class class_2966 {
    private static boolean field_13357;

    private class_2966() {
    }

    public static void method_12851() {
        if (field_13357) return;
        field_13357 = true;
        for (Class<?> holder : new Class<?>[] {class_2246.class, class_1802.class, class_1299.class, class_3417.class,
                class_2398.class, class_1294.class, class_5134.class, class_1847.class}) {
            try {
                Class.forName(holder.getName(), true, holder.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
