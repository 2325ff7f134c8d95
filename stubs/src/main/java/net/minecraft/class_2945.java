// Stand-in for Minecraft's DataTracker (entity.data.DataTracker): an entity's tracked values by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class class_2945 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final class_1297 trackedEntity;
    private final Map<class_2940<?>, Object> values;

    private class_2945(class_1297 trackedEntity, Map<class_2940<?>, Object> values) {
        this.trackedEntity = trackedEntity;
        this.values = values;
    }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        return new class_2940<>(NEXT_ID.getAndIncrement(), handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        if (!values.containsKey(data)) throw new IllegalArgumentException("Data " + data.comp_2327() + " was never added");
        return (T) values.get(data);
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        T old = method_12789(data);
        if (old == value || (old != null && old.equals(value))) return;
        values.put(data, value);
        trackedEntity.method_5674(data);
    }

    public static class class_9222 {
        private final class_1297 entity;
        private final Map<class_2940<?>, Object> values = new HashMap<>();

        public class_9222(class_1297 entity) {
            this.entity = entity;
        }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            if (values.containsKey(data)) throw new IllegalArgumentException("Duplicate data " + data.comp_2327());
            values.put(data, value);
            return this;
        }

        public class_2945 method_56911() {
            return new class_2945(entity, values);
        }
    }
}
