// Stand-in for Minecraft's EntityRendererFactory (client.render.entity.EntityRendererFactory): makes an entity type's renderer.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 ctx);

    /** What a renderer is made with: the dispatcher, the item renderer and the baked model layers. */
    class class_5618 {
        private final class_898 dispatcher;
        private final class_918 itemRenderer;

        public class_5618(class_898 dispatcher, class_918 itemRenderer) {
            this.dispatcher = dispatcher;
            this.itemRenderer = itemRenderer;
        }

        public class_898 method_32166() {
            return dispatcher;
        }

        public class_918 method_32168() {
            return itemRenderer;
        }

        /** A freshly baked root part of the layer's registered model; a layer nobody registered fails. */
        public class_630 method_32167(class_5601 layer) {
            EntityModelLayerRegistry.TexturedModelDataProvider provider = EntityModelLayerRegistry.provider(layer);
            if (provider == null) throw new IllegalArgumentException("No model registered for layer " + layer);
            return provider.createModelData().method_32109();
        }
    }
}
