// Stand-in for Minecraft's DynamicRegistryManager (registry.DynamicRegistryManager): the registries a world holds beside the static ones.
package net.minecraft;

public class class_5455 implements class_7225.class_7874 {
    /** The one set of world registries here, with the game's own enchantments. */
    public static final class_5455 BUILTIN = new class_5455();
    private final class_2378<class_1887> enchantments = new class_2378<>("enchantment");

    private class_5455() {
        for (String id : new String[] {"protection", "fire_protection", "sharpness", "unbreaking", "mending"}) {
            class_2378.method_47985(enchantments, class_2960.method_60655("minecraft", id), new class_1887());
        }
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        if (key.equals(class_7924.ENCHANTMENT)) return (class_2378<E>) enchantments;
        throw new IllegalStateException("Missing registry: " + key.method_29177());
    }
}
