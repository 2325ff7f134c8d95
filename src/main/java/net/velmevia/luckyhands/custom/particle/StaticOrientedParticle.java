/*
 * Draws a textured quad that keeps a fixed world orientation from the effect's pitch, yaw and
 * roll, rather than turning toward the camera. The constructor copies color, alpha and lifetime
 * from a StaticOrientedParticleEffect. Both the constructor and each tick zero the three motion
 * fields, so the particle stays where it spawned. Each frame the render method interpolates the
 * position, scales the quad from its start size to its size to its end size across the lifetime,
 * and writes the vertices through put.
 */
package net.velmevia.luckyhands.custom.particle;

import net.minecraft.class_3532;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class StaticOrientedParticle extends class_4003 {
    private final StaticOrientedParticleEffect fx;

    protected StaticOrientedParticle(class_638 world, double x, double y, double z,
                                     StaticOrientedParticleEffect fx, class_4002 sprites) {
        super(world, x, y, z, 0, 0, 0);
        this.fx = fx;

        this.method_18140(sprites);
        this.field_3850 = 0.0;
        this.field_3869 = 0.0;
        this.field_3852 = 0.0;
        this.field_3844 = 0.0f;
        this.field_3862 = false;
        // Lifetime is clamped to at least 1 because render divides by it; the codec accepts 0,
        // which would otherwise make t infinite or NaN.
        this.field_3847 = Math.max(1, fx.lifetime());
        this.method_3084(fx.r(), fx.g(), fx.b());
        this.method_3083(fx.alpha());
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // These are zeroed again after every superclass tick, so the motion fields are back at 0
        // before the next tick.
        this.field_3850 = 0.0;
        this.field_3869 = 0.0;
        this.field_3852 = 0.0;
    }

    @Override
    public int method_3068(float tint) { return 15728880; } // full brightness

    @Override
    public class_3999 method_18122() { return class_3999.field_17829; } // translucent

    @Override
    public void method_3074(class_4588 vc, class_4184 camera, float tickDelta) {
        // Only the camera position is subtracted, never its rotation, so the vertices are
        // camera-relative while the quad's facing stays fixed in the world.
        float px = (float) (class_3532.method_16436(tickDelta, field_3858, field_3874) - camera.method_19326().field_1352);
        float py = (float) (class_3532.method_16436(tickDelta, field_3838, field_3854) - camera.method_19326().field_1351);
        float pz = (float) (class_3532.method_16436(tickDelta, field_3856, field_3871) - camera.method_19326().field_1350);
        Quaternionf q = new Quaternionf()
                .rotateXYZ((float) Math.toRadians(fx.pitchDeg()),
                        (float) Math.toRadians(fx.yawDeg()),
                        (float) Math.toRadians(fx.rollDeg()));

        float t = (field_3866 + tickDelta) / this.field_3847; // 0..1
        float sx;
        float sy;
        float a;
        // With lifetime 20, age 5 and tickDelta 0, t is 0.25 and a is 0.5, so sx lies halfway
        // between startSizeX and sizeX. At t 0.75, a is again 0.5, which puts sx halfway between
        // sizeX and endSizeX.
        if (t < 0.5f) {
            a = t / 0.5f;
            sx = class_3532.method_16439(a, fx.startSizeX(), fx.sizeX());
            sy = class_3532.method_16439(a, fx.startSizeY(), fx.sizeY());
        } else {
            a = (t - 0.5f) / 0.5f;
            sx = class_3532.method_16439(a, fx.sizeX(), fx.endSizeX());
            sy = class_3532.method_16439(a, fx.sizeY(), fx.endSizeY());
        }

        float hx = sx * 0.5f;
        float hy = sy * 0.5f;

        // Quad corners
        Vector3f v1 = new Vector3f(-hx, -hy, 0);
        Vector3f v2 = new Vector3f(-hx,  hy, 0);
        Vector3f v3 = new Vector3f( hx,  hy, 0);
        Vector3f v4 = new Vector3f( hx, -hy, 0);

        v1.rotate(q); v2.rotate(q); v3.rotate(q); v4.rotate(q);
        v1.add(px, py, pz);
        v2.add(px, py, pz);
        v3.add(px, py, pz);
        v4.add(px, py, pz);

        float minU = method_18133();
        float maxU = method_18134();
        float minV = method_18135();
        float maxV = method_18136();

        int light = this.method_3068(tickDelta);
        float aCol = this.field_3841;

        // v1, at negative X and Y, takes maxU and maxV, while v3, at positive X and Y, takes minU
        // and minV.
        put(vc, v1, maxU, maxV, light, aCol);
        put(vc, v2, maxU, minV, light, aCol);
        put(vc, v3, minU, minV, light, aCol);
        put(vc, v4, minU, maxV, light, aCol);

        // The back face reuses the same four vertices in reverse order, which gives the opposite
        // winding, so the quad still shows from behind when back faces are culled.
        if (fx.doubleSided()) {
            put(vc, v4, minU, maxV, light, aCol);
            put(vc, v3, minU, minV, light, aCol);
            put(vc, v2, maxU, minV, light, aCol);
            put(vc, v1, maxU, maxV, light, aCol);
        }
    }

    private void put(class_4588 vc, Vector3f p, float u, float v, int light, float alpha) {
        vc.method_22912(p.x, p.y, p.z)
                .method_22913(u, v)
                .method_22915(this.field_3861, this.field_3842, this.field_3859, alpha)
                .method_60803(light);
    }

    /**
     * Velocity arguments are ignored, and every particle it builds shares the one sprite set given
     * at construction.
     */
    public static class Factory implements class_707<StaticOrientedParticleEffect> {
        private final class_4002 sprites;
        public Factory(class_4002 sprites) { this.sprites = sprites; }
        @Override
        public class_703 method_3090(StaticOrientedParticleEffect fx, class_638 world,
                                    double x, double y, double z, double vx, double vy, double vz) {
            return new StaticOrientedParticle(world, x, y, z, fx, sprites);
        }
    }
}
