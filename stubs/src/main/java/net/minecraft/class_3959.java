// Stand-in for Minecraft's RaycastContext (world.RaycastContext).
package net.minecraft;

public class class_3959 {
    private final class_243 start;
    private final class_243 end;

    /**
     * Drops shape type, fluid handling and entity, which Minecraft keeps.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    public class_243 method_17750() {
        return start;
    }

    public class_243 method_17747() {
        return end;
    }

    public enum class_3960 {
        field_17558 // COLLIDER
    }

    public enum class_242 {
        field_1348 // NONE
    }
}
