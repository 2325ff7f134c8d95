// Stand-in for Minecraft's SpriteBillboardParticle (client.particle.SpriteBillboardParticle): a billboard particle drawn with one texture of a sprite provider.
package net.minecraft;

public abstract class class_4003 extends class_3940 {
    private class_2960 texture;

    protected class_4003(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
    }

    /** Takes the provider's first texture. */
    public void method_18140(class_4002 spriteProvider) {
        if (spriteProvider.textures().isEmpty()) throw new IllegalStateException("The sprite provider has no textures");
        this.texture = spriteProvider.textures().get(0);
    }

    /** The texture drawn, or null before a sprite is set. */
    public class_2960 texture() {
        return texture;
    }

    // Each texture is its own image here, not a region of an atlas, so it spans the whole 0..1 range.
    @Override
    protected float method_18133() {
        return 0.0F;
    }

    @Override
    protected float method_18134() {
        return 1.0F;
    }

    @Override
    protected float method_18135() {
        return 0.0F;
    }

    @Override
    protected float method_18136() {
        return 1.0F;
    }
}
