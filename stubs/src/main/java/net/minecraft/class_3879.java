// Stand-in for Minecraft's Model (client.model.Model): something drawn into a vertex consumer, with the render layer for its texture.
package net.minecraft;

import java.util.function.Function;

public abstract class class_3879 {
    private final Function<class_2960, class_1921> layerFactory;

    public class_3879(Function<class_2960, class_1921> layerFactory) {
        this.layerFactory = layerFactory;
    }

    public class_1921 method_23500(class_2960 texture) {
        return layerFactory.apply(texture);
    }

    /** Draws the model; the colour is ARGB with the alpha in the top byte. */
    public abstract void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color);
}
