/*
 * Draws the projectile as its tracked item stack, turned to the entity's interpolated yaw and
 * pitch and spun at 35 degrees per tick, then passes control to the base renderer. The spin uses
 * the same axis as the pitch rotation, so the two add together. All transforms sit inside a matrix
 * push and pop, so they stay local to the item draw.
 */
package net.velmevia.luckyhands.custom.entity.lauras_love;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;
import net.minecraft.class_918;

public class LaurasLoveProjectileRenderer
        extends class_897<LaurasLoveProjectileEntity> {

    private final class_918 itemRenderer;

    public LaurasLoveProjectileRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.itemRenderer = ctx.method_32168();
        this.field_4673 = 0.15f;
    }

    /**
     * アイテムを回転させつつ描画
     */

    private static final float SPIN_DEGREES_PER_TICK = 35f; // 回転量を調整

    @Override
    public void method_3936(LaurasLoveProjectileEntity entity,
                       float yaw, float tickDelta,
                       class_4587 matrices,
                       class_4597 vertexConsumers,
                       int light) {

        // The push and the pop below keep these rotations out of the base render call that
        // follows.
        matrices.method_22903();

        // ベースとなる向きを揃える
        // Use entity's actual rotation as a base
        float entityYaw = class_3532.method_16439(tickDelta, entity.field_5982, entity.method_36454());
        float entityPitch = class_3532.method_16439(tickDelta, entity.field_6004, entity.method_36455());

        // Rotate to match entity yaw
        matrices.method_22907(class_7833.field_40716.rotationDegrees(entityYaw - 90.0F));
        // Rotate to match entity pitch
        matrices.method_22907(class_7833.field_40718.rotationDegrees(entityPitch));


        // 毎tick回転 (Spin around the Z axis)
        float spin = (entity.field_6012 + tickDelta) * SPIN_DEGREES_PER_TICK;
        // Spin stacks on pitch about the same axis; for example, at age 10 with a tickDelta of 0.5
        // it adds 367.5 degrees.
        matrices.method_22907(class_7833.field_40718.rotationDegrees(spin));

        itemRenderer.method_23178(entity.getTrackedStack(),
                class_811.field_4318,
                light,
                class_4608.field_21444,
                matrices,
                vertexConsumers,
                entity.method_37908(),
                entity.method_5628());

        matrices.method_22909();
        // Runs after the pop, so the base render gets the untransformed matrix stack.
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(LaurasLoveProjectileEntity entity) {
        // アイテムに対してはダミーリソースを返す（本来は使用されない）
        return class_2960.method_60655("minecraft", "textures/atlas/blocks.png");
    }
}
