// Stand-in for Minecraft's BakedModel (client.render.model.BakedModel): a loaded item model, known by its id and the texture it draws.
package net.minecraft;

public final class class_1087 {
    private final class_1091 id;
    private final class_2960 texture;

    public class_1087(class_1091 id, class_2960 texture) {
        this.id = id;
        this.texture = texture;
    }

    /** The texture file drawn, e.g. luckyhands:textures/item/card.png. */
    public class_2960 texture() {
        return texture;
    }

    @Override
    public String toString() {
        return "BakedModel[" + id + " -> " + texture + "]";
    }
}
