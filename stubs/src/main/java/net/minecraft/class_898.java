// Stand-in for Minecraft's EntityRenderDispatcher (client.render.entity.EntityRenderDispatcher): the renderer of each entity type and the camera they draw for.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class class_898 {
    public final class_4184 field_4686; // camera
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();

    /** Makes a renderer with every factory registered so far; they draw for the camera. */
    public class_898(class_918 itemRenderer, class_4184 camera) {
        this.field_4686 = camera;
        class_5617.class_5618 ctx = new class_5617.class_5618(this, itemRenderer);
        EntityRendererRegistry.factories().forEach((type, factory) -> renderers.put(type, factory.create(ctx)));
    }

    /** The renderer of the entity's type; a type without one fails. */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> method_3953(T entity) {
        class_897<?> renderer = renderers.get(entity.method_5864());
        if (renderer == null) throw new IllegalStateException("No renderer registered for " + class_7923.field_41177.method_10221(entity.method_5864()));
        return (class_897<? super T>) renderer;
    }

    public <E extends class_1297> int method_23839(E entity, float tickDelta) {
        return method_3953(entity).method_24088(entity, tickDelta);
    }

    /** Draws the entity with its renderer, moved to x, y, z (relative to the camera). */
    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta,
                                                   class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_897<? super E> renderer = method_3953(entity);
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        renderer.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        matrices.method_22909();
    }
}
