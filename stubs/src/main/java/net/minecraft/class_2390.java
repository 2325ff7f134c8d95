// Stand-in for Minecraft's DustParticleEffect (particle.DustParticleEffect): a coloured dust of a size.
package net.minecraft;

import org.joml.Vector3f;

public record class_2390(Vector3f method_59843, float scale) implements class_2394 {
    @Override
    public class_2396<?> method_10295() {
        return class_2398.DUST;
    }
}
