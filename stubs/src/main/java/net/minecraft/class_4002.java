// Stand-in for Minecraft's SpriteProvider (client.particle.SpriteProvider): the textures a particle type may be drawn with.
package net.minecraft;

import java.util.List;

@FunctionalInterface
public interface class_4002 {
    /** The texture files, e.g. luckyhands:textures/particle/static.png, in the order the particle definition lists them. */
    List<class_2960> textures();
}
