// Stand-in for Blaze3D's RenderSystem (com.mojang.blaze3d.systems.RenderSystem): the drawing state that later draws use.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static boolean blend;

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

    /** The colour that tints what is drawn next. */
    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    /** A copy of the current shader colour: red, green, blue, alpha. */
    public static float[] getShaderColor() {
        return shaderColor.clone();
    }
}
