// Stand-in for Minecraft's ParticleFactory (client.particle.ParticleFactory): makes the particle for an effect.
package net.minecraft;

@FunctionalInterface
public interface class_707<T extends class_2394> {
    class_703 method_3090(T parameters, class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ);
}
