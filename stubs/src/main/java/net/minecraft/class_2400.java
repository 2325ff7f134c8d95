// Stand-in for Minecraft's SimpleParticleType (particle.SimpleParticleType): a particle type that is its own effect.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
    public class_2400(boolean alwaysShow) {
        super(alwaysShow, null, null);
    }

    @Override
    public class_2400 method_10295() {
        return this;
    }

    @Override
    public class_9139<? super class_9129, class_2400> method_56179() {
        return class_9139.method_56431(this);
    }
}
