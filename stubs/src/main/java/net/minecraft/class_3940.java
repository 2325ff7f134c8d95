// Stand-in for Minecraft's BillboardParticle (client.particle.BillboardParticle): a particle drawn as a square facing the camera.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class class_3940 extends class_703 {
    private static final float DEFAULT_SCALE = 0.1F;
    /**
     * A fixed 0.1 here, unlike Minecraft, which gives each billboard particle a random scale
     * between 0.1 and 0.2.
     */
    protected float field_17867 = DEFAULT_SCALE; // scale

    protected class_3940(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
    }

    /** A square of half-size scale at the interpolated position, relative to the camera and turned to face it. */
    @Override
    public void method_3074(class_4588 vertexConsumer, class_4184 camera, float tickDelta) {
        class_243 cam = camera.method_19326();
        float x = (float) (class_3532.method_16436(tickDelta, field_3858, field_3874) - cam.field_1352);
        float y = (float) (class_3532.method_16436(tickDelta, field_3838, field_3854) - cam.field_1351);
        float z = (float) (class_3532.method_16436(tickDelta, field_3856, field_3871) - cam.field_1350);
        Quaternionf rotation = camera.method_23767();
        int light = method_3068(tickDelta);
        corner(vertexConsumer, rotation, x, y, z, 1.0F, -1.0F, method_18134(), method_18136(), light);
        corner(vertexConsumer, rotation, x, y, z, 1.0F, 1.0F, method_18134(), method_18135(), light);
        corner(vertexConsumer, rotation, x, y, z, -1.0F, 1.0F, method_18133(), method_18135(), light);
        corner(vertexConsumer, rotation, x, y, z, -1.0F, -1.0F, method_18133(), method_18136(), light);
    }

    private void corner(class_4588 vertexConsumer, Quaternionf rotation, float x, float y, float z, float dx, float dy,
                        float u, float v, int light) {
        Vector3f p = new Vector3f(dx, dy, 0.0F).rotate(rotation).mul(field_17867).add(x, y, z);
        vertexConsumer.method_22912(p.x, p.y, p.z).method_22913(u, v)
                .method_22915(field_3861, field_3842, field_3859, field_3841).method_60803(light);
    }

    protected abstract float method_18133();

    protected abstract float method_18134();

    protected abstract float method_18135();

    protected abstract float method_18136();
}
