// Stand-in for Minecraft's ParticleManager (client.particle.ParticleManager): the client's live particles, made by the registered factories.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public class class_702 {
    private final class_638 world;
    private final Map<class_2396<?>, class_707<?>> factories;
    private final List<class_703> particles = new ArrayList<>();

    /** Makes the factories registered so far, each with its particle type's textures. */
    public class_702(class_638 world) {
        this.world = world;
        this.factories = ParticleFactoryRegistry.getInstance().createFactories();
    }

    /** Makes and adds the effect's particle; a type without a factory (such as the game's own) gives none. */
    @SuppressWarnings("unchecked")
    public <T extends class_2394> class_703 method_3056(T effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        class_707<T> factory = (class_707<T>) factories.get(effect.method_10295());
        if (factory == null) return null;
        class_703 particle = factory.method_3090(effect, world, x, y, z, velocityX, velocityY, velocityZ);
        if (particle != null) method_3058(particle);
        return particle;
    }

    public void method_3058(class_703 particle) {
        particles.add(particle);
    }

    /** Ticks every particle, then drops the dead ones. */
    public void method_3057() {
        for (class_703 particle : new ArrayList<>(particles)) particle.method_3070();
        particles.removeIf(particle -> !particle.method_3086());
    }

    /** The live particles, oldest first. */
    public List<class_703> particles() {
        return Collections.unmodifiableList(particles);
    }
}
