// Stand-in for Minecraft's Particle (client.particle.Particle): a client-side particle that moves, falls and ages until its max age.
package net.minecraft;

public abstract class class_703 {
    /** Downward speed added each tick per unit of gravity strength. */
    private static final double GRAVITY_PER_TICK = 0.04;
    /** The share of its velocity a particle keeps each tick. */
    private static final double DRAG = 0.98;
    private static final int DEFAULT_MAX_AGE = 20;
    /** Light packed as block light 15 and sky light 15. */
    private static final int FULL_BRIGHT = 15 << 4 | 15 << 20;
    protected final class_638 field_3851; // world
    protected double field_3858; // prevPosX
    protected double field_3838; // prevPosY
    protected double field_3856; // prevPosZ
    protected double field_3874; // x
    protected double field_3854; // y
    protected double field_3871; // z
    protected double field_3852; // velocityX
    protected double field_3869; // velocityY
    protected double field_3850; // velocityZ
    protected boolean field_3845; // onGround
    protected boolean field_3862 = true; // collidesWithWorld
    protected boolean field_3843; // dead
    protected int field_3866; // age
    protected int field_3847 = DEFAULT_MAX_AGE; // maxAge
    protected float field_3844; // gravityStrength
    protected float field_3861 = 1.0F; // red
    protected float field_3842 = 1.0F; // green
    protected float field_3859 = 1.0F; // blue
    protected float field_3841 = 1.0F; // alpha

    protected class_703(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        this.field_3851 = world;
        this.field_3874 = this.field_3858 = x;
        this.field_3854 = this.field_3838 = y;
        this.field_3871 = this.field_3856 = z;
        this.field_3852 = velocityX;
        this.field_3869 = velocityY;
        this.field_3850 = velocityZ;
    }

    /** Ages by one tick and dies once its age passes the max age; otherwise falls by its gravity, moves and slows. */
    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        if (++field_3866 > field_3847) {
            method_3085();
            return;
        }
        field_3869 -= GRAVITY_PER_TICK * field_3844;
        method_3069(field_3852, field_3869, field_3850);
        field_3852 *= DRAG;
        field_3869 *= DRAG;
        field_3850 *= DRAG;
    }

    /** Moves by the offsets; a particle that collides stops on each axis where it would enter a solid block. */
    public void method_3069(double dx, double dy, double dz) {
        if (field_3862) {
            boolean blockedY = solidAt(field_3874, field_3854 + dy, field_3871);
            field_3845 = blockedY && dy < 0;
            if (blockedY) {
                field_3869 = 0;
                dy = 0;
            }
            if (solidAt(field_3874 + dx, field_3854 + dy, field_3871)) {
                field_3852 = 0;
                dx = 0;
            }
            if (solidAt(field_3874 + dx, field_3854 + dy, field_3871 + dz)) {
                field_3850 = 0;
                dz = 0;
            }
        }
        field_3874 += dx;
        field_3854 += dy;
        field_3871 += dz;
    }

    private boolean solidAt(double x, double y, double z) {
        class_2338 pos = new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        return field_3851.method_8320(pos).method_26212(field_3851, pos);
    }

    public void method_3083(float alpha) {
        this.field_3841 = alpha;
    }

    public void method_3084(float red, float green, float blue) {
        this.field_3861 = red;
        this.field_3842 = green;
        this.field_3859 = blue;
    }

    /** The stand-in world has no light levels, so a particle is fully lit everywhere. */
    public int method_3068(float tint) {
        return FULL_BRIGHT;
    }

    public abstract void method_3074(class_4588 vertexConsumer, class_4184 camera, float tickDelta);

    public abstract class_3999 method_18122();

    public void method_3085() {
        field_3843 = true;
    }

    public boolean method_3086() {
        return !field_3843;
    }

    /** Where the particle is now. */
    public class_243 position() {
        return new class_243(field_3874, field_3854, field_3871);
    }
}
