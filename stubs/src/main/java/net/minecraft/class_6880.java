// Stand-in for Minecraft's RegistryEntry (registry.entry.RegistryEntry) and its Reference.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    /** The id the value is registered under, or "[unregistered]". */
    String method_55840();

    static <T> class_6880<T> method_40223(T value) {
        return new class_6883<>(null, value);
    }

    /** An entry of a registry: the value with the id it was registered under. */
    final class class_6883<T> implements class_6880<T> {
        private final class_2960 id;
        private final T value;

        class_6883(class_2960 id, T value) {
            this.id = id;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public String method_55840() {
            return id == null ? "[unregistered]" : id.toString();
        }

        @Override
        public String toString() {
            return "Reference{" + method_55840() + "}";
        }
    }
}
