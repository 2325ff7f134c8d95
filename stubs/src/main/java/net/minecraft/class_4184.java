// Stand-in for Minecraft's Camera (client.render.Camera): where the view is, at the eyes of the entity it follows.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_1297 focusedEntity;
    private class_243 pos = class_243.field_1353;
    private final Quaternionf rotation = new Quaternionf();

    /** Follows the entity: at its eyes, turned by its yaw and pitch (first person). */
    public void focus(class_1297 entity) {
        this.focusedEntity = entity;
        this.pos = entity.method_33571();
        rotation.rotationYXZ((float) Math.toRadians(-entity.method_36454()), (float) Math.toRadians(entity.method_36455()), 0.0F);
    }

    public class_243 method_19326() {
        return pos;
    }

    public class_1297 method_19331() {
        return focusedEntity;
    }

    /** Turns a flat quad facing +Z so that it faces along the view. */
    public Quaternionf method_23767() {
        return rotation;
    }
}
