// Stand-in for Minecraft's EntityType (entity.EntityType): the registered kinds of entity.
package net.minecraft;

import java.util.Optional;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> PLAYER = register("player",
            class_1300.<class_1657>method_5902(class_1311.field_17715).method_17687(0.6F, 1.8F).method_55687(1.62F));
    public static final class_1299<class_1542> ITEM = register("item",
            class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25F, 0.25F));
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", // LIGHTNING_BOLT
            class_1300.method_5903(class_1538::new, class_1311.field_17715).method_17687(0.0F, 0.0F));
    public static final class_1299<class_1541> TNT = register("tnt",
            class_1300.method_5903(class_1541::new, class_1311.field_17715).method_17687(0.98F, 0.98F));
    public static final class_1299<class_1701> TNT_MINECART = register("tnt_minecart",
            class_1300.method_5903(class_1701::new, class_1311.field_17715).method_17687(0.98F, 0.7F));
    public static final class_1299<class_1642> ZOMBIE = register("zombie",
            class_1300.method_5903(class_1642::new, class_1311.MONSTER).method_17687(0.6F, 1.95F).method_55687(1.74F));
    public static final class_1299<class_1560> field_6091 = register("enderman", // ENDERMAN
            class_1300.method_5903(class_1560::new, class_1311.MONSTER).method_17687(0.6F, 2.9F).method_55687(2.55F));

    private final class_4049<T> factory;
    private final float width;
    private final float height;
    private final float eyeHeight;

    private class_1299(class_4049<T> factory, float width, float height, float eyeHeight) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", id), builder.method_5905(id));
    }

    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.create(this, world);
    }

    /** Makes the entity that the saved data names with its "id" and loads the data into it. */
    public static Optional<class_1297> method_5892(class_2487 nbt, class_1937 world) {
        class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_60654(nbt.method_10558("id")));
        class_1297 entity = type == null ? null : type.method_5883(world);
        if (entity != null) entity.method_5651(nbt);
        return Optional.ofNullable(entity);
    }

    public float method_17685() {
        return width;
    }

    public float method_17686() {
        return height;
    }

    public float eyeHeight() {
        return eyeHeight;
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;
        private float eyeHeight = -1;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /**
         * The spawn group argument is ignored in this stub, unlike Minecraft, whose built type
         * keeps it as its group; method_5902 ignores it the same way.
         */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            return new class_1300<>(factory);
        }

        public static <T extends class_1297> class_1300<T> method_5902(class_1311 group) {
            return new class_1300<>(null);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1300<T> method_55687(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        public class_1299<T> method_5905(String id) {
            return new class_1299<>(factory, width, height, eyeHeight < 0 ? height * 0.85F : eyeHeight);
        }
    }
}
