package net.velmevia.luckyhands.util;

import net.minecraft.class_1799;
import net.minecraft.class_2960;

/**
 * What CardProjectileRenderer reads from a card projectile to draw it.
 */
public interface CardProjectileRenderable {
    class_2960 luckyhands$getProjectileTexture();

    class_1799 getCardStack();

    boolean isGrounded();

    float getCurrentScale();

    float getCurrentAlpha();

    /**
     * Advances the spin on every call, so it is asked once per frame.
     */
    float getRenderingRotation();
}
