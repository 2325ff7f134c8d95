// Stand-in for Minecraft's EntityRenderer (client.render.entity.EntityRenderer): draws one kind of entity.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    /** The stand-in world has no light levels: the sky is always fully lit. */
    private static final int SKY_LIGHT = 15;
    protected final class_898 field_4676;
    protected float field_4673;

    protected class_897(class_5617.class_5618 ctx) {
        this.field_4676 = ctx.method_32166();
    }

    /** The base draws nothing (the game's name tags and leashes are not part of the stand-in). */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    public abstract class_2960 method_3931(T entity);

    /** The packed light at the entity: block light from {@link #method_24087} in the low half, sky light in the high half. */
    public final int method_24088(T entity, float tickDelta) {
        class_2338 pos = class_2338.method_49638(entity.method_19538());
        return method_24087(entity, pos) << 4 | SKY_LIGHT << 20;
    }

    /** The stand-in world has no light levels, so every place is fully lit. */
    protected int method_24087(T entity, class_2338 pos) {
        return 15;
    }
}
