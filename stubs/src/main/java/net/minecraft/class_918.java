// Stand-in for Minecraft's ItemRenderer (client.render.item.ItemRenderer): draws an item stack as its model's texture on one quad.
package net.minecraft;

import org.joml.Matrix4f;

public class class_918 {
    private final class_763 field_4732;

    public class_918(class_1092 modelManager) {
        this.field_4732 = new class_763(modelManager);
    }

    public class_763 method_4012() {
        return field_4732;
    }

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
                             class_4597 vertexConsumers, class_1937 world, int seed) {
        if (stack.method_7960()) return;
        class_1087 model = method_4019(stack, world, null, seed);
        method_23179(stack, mode, false, matrices, vertexConsumers, light, overlay, model);
    }

    public class_1087 method_4019(class_1799 stack, class_1937 world, class_1309 entity, int seed) {
        class_1087 itemModel = field_4732.method_3308(stack);
        // The stand-in's models have no per-stack overrides, so the model to use is the item's own.
        class_1087 model = itemModel;
        return model;
    }

    /** Draws the model's texture on one white quad, a block wide and centred on the origin, in the matrices' frame. */
    public void method_23179(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices,
                             class_4597 vertexConsumers, int light, int overlay, class_1087 model) {
        if (stack.method_7960()) return;
        class_4588 consumer = method_29711(vertexConsumers, class_1921.method_29379(model.texture()), true, stack.method_7958());
        Matrix4f matrix = matrices.method_23760().method_23761();
        corner(consumer, matrix, -0.5F, 0.5F, 0.0F, 0.0F, light, overlay);
        corner(consumer, matrix, 0.5F, 0.5F, 1.0F, 0.0F, light, overlay);
        corner(consumer, matrix, 0.5F, -0.5F, 1.0F, 1.0F, light, overlay);
        corner(consumer, matrix, -0.5F, -0.5F, 0.0F, 1.0F, light, overlay);
    }

    private static void corner(class_4588 consumer, Matrix4f matrix, float x, float y, float u, float v, int light, int overlay) {
        consumer.method_22918(matrix, x, y, 0.0F).method_22915(1.0F, 1.0F, 1.0F, 1.0F).method_22913(u, v)
                .method_22922(overlay).method_60803(light);
    }

    /** The layer's consumer; with glint, one that also draws every vertex into the glint layer. */
    public static class_4588 method_29711(class_4597 provider, class_1921 layer, boolean solid, boolean glint) {
        if (!glint) return provider.getBuffer(layer);
        class_4588 glintConsumer = provider.getBuffer(solid ? class_1921.method_23590() : class_1921.method_30676());
        return new Both(glintConsumer, provider.getBuffer(layer));
    }

    /** Passes every call to two consumers. */
    private record Both(class_4588 first, class_4588 second) implements class_4588 {
        @Override
        public class_4588 method_22912(float x, float y, float z) {
            first.method_22912(x, y, z);
            second.method_22912(x, y, z);
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            first.method_22913(u, v);
            second.method_22913(u, v);
            return this;
        }

        @Override
        public class_4588 method_22915(float red, float green, float blue, float alpha) {
            first.method_22915(red, green, blue, alpha);
            second.method_22915(red, green, blue, alpha);
            return this;
        }

        @Override
        public class_4588 method_22922(int overlay) {
            first.method_22922(overlay);
            second.method_22922(overlay);
            return this;
        }

        @Override
        public class_4588 method_60803(int light) {
            first.method_60803(light);
            second.method_60803(light);
            return this;
        }
    }
}
