// Stand-in for Minecraft's RenderLayer (client.render.RenderLayer): a named way of drawing, with the texture it draws from.
package net.minecraft;

import java.util.Objects;

public final class class_1921 {
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    /** A layer that draws the texture; a texture of the mod must exist in its assets. */
    private static class_1921 textured(String name, class_2960 texture) {
        class_3300.read(texture);
        return new class_1921(name, texture);
    }

    public static class_1921 method_23578(class_2960 texture) { // getEntityCutoutNoCull
        return textured("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_29379(class_2960 texture) { // getItemEntityTranslucentCull
        return textured("item_entity_translucent_cull", texture);
    }

    public static class_1921 method_23590() { // getGlint
        return new class_1921("glint", null);
    }

    public static class_1921 method_30676() { // getGlintTranslucent
        return new class_1921("glint_translucent", null);
    }

    /** The texture drawn from, or null for a layer without one (the glint). */
    public class_2960 texture() {
        return texture;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1921 layer && layer.name.equals(name) && Objects.equals(layer.texture, texture);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + Objects.hashCode(texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
