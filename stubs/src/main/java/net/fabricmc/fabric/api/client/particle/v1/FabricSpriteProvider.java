// Stand-in for Fabric API's FabricSpriteProvider: the sprites of a particle type, handed to its pending factory.
package net.fabricmc.fabric.api.client.particle.v1;

import net.minecraft.class_4002;

@FunctionalInterface
public interface FabricSpriteProvider extends class_4002 {
}
