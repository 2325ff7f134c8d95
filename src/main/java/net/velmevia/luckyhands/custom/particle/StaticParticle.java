/*
 * Spawns a still particle from a parameterless type: it is white, half transparent and drawn
 * translucent, takes its sprite from the given set, and lives one tick. Its motion fields are
 * zeroed at construction and again after every tick.
 */
package net.velmevia.luckyhands.custom.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public class StaticParticle extends class_4003 {
    protected StaticParticle(class_638 world, double x, double y, double z, class_4002 sprites) {
        super(world, x, y, z, 0.0, 0.0, 0.0);
        this.method_18140(sprites);
        this.field_3852 = 0.0;
        this.field_3869 = 0.0;
        this.field_3850 = 0.0;
        this.field_3844 = 0.0f;
        this.field_3862 = false;
        this.field_17867 = 0.1f;
        this.method_3084(1.0f, 1.0f, 1.0f);
        // Alpha 0.5 together with the translucent render type makes it see-through.
        this.method_3083(0.5f);
        this.field_3847 = 1;  // Lives for one tick
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // Keep it static - no velocity
        this.field_3852 = 0.0;
        this.field_3869 = 0.0;
        this.field_3850 = 0.0;
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829; // translucent rendering
    }

    public static class Factory implements class_707<class_2400> {
        private final class_4002 sprites;

        public Factory(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 parameters, class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
            return new StaticParticle(world, x, y, z, this.sprites);
        }
    }
}
