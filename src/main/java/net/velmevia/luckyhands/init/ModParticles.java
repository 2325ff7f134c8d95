/*
 * Registers the mod's particle types under the luckyhands namespace when the class is first used.
 * There are five simple types with no parameters and one oriented type whose definition comes from
 * StaticOrientedParticleEffect. The client pairs each of these fields with a factory.
 */
package net.velmevia.luckyhands.init;

import net.velmevia.luckyhands.custom.particle.StaticOrientedParticleEffect;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2396;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModParticles {
    /**
     * Registered while the class initializes; each id has its particle definition naming its texture.
     */
    public static final class_2400 SHIMMER_PARTICLE = registerParticle("shimmer_particle", FabricParticleTypes.simple());
    public static final class_2400 ROSE_PARTICLE = registerParticle("rose_particle", FabricParticleTypes.simple());
    public static final class_2400 GOLD_PARTICLE = registerParticle("gold_particle", FabricParticleTypes.simple());
    public static final class_2400 BLACK_PARTICLE = registerParticle("black_particle", FabricParticleTypes.simple());
    public static final class_2400 LAURAS_PARTICLE = registerParticle("lauras_particle", FabricParticleTypes.simple());
    public static final class_2396<StaticOrientedParticleEffect> STATIC_ORIENTED_PARTICLE =
            registerParticle("static_oriented_particle", StaticOrientedParticleEffect.TYPE);

    /**
     * Generic over the particle type, so the oriented type keeps its effect type parameter on
     * return. The same object goes into both the field and the registry.
     */
    private static <T extends class_2396<?>> T registerParticle(String name, T type) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("luckyhands", name), type);
    }

    /**
     * Empty on purpose: calling it forces class initialization, which runs the registration above.
     */
    public static void init() {
    }
}
