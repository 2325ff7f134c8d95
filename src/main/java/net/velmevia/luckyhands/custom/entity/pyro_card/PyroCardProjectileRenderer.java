/*
 * Draws the pyro card projectile each frame. method_3936 pushes the matrix stack and applies the
 * entity's scale, its interpolated yaw and pitch, and an in-flight spin. It then draws the model
 * with the texture from method_3931 and the entity's alpha, pops the stack, and lets the
 * superclass render the rest.
 */
package net.velmevia.luckyhands.custom.entity.pyro_card;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;
import net.minecraft.class_918;

public class PyroCardProjectileRenderer extends class_897<PyroCardProjectileEntity> {
    /**
     * Stored squared (3.5² = 12.25) because it is compared with a squared distance, which avoids a
     * square root.
     */
    private static final float MIN_DISTANCE = 3.5F * 3.5F;
    private final PyroCardProjectileModel model;
    private final float scale = 1.0F;

    public PyroCardProjectileRenderer(class_5617.class_5618 context) {
        super(context);
        this.model = new PyroCardProjectileModel(context.method_32167(PyroCardProjectileModel.PYRO_CARD_PROJECTILE));
    }

    @Override
    public void method_3936(PyroCardProjectileEntity projectile, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // Skip the first ticks while the freshly thrown card is still close to the camera
        if (projectile.field_6012 < 2 && this.field_4676.field_4686.method_19331().method_5858(projectile) < MIN_DISTANCE)
            return;
        // Paired with the pop after drawing, so these transforms never leak into the superclass
        // render.
        matrices.method_22903();
        float entityScale = projectile.getCurrentScale();
        // The base factor 0.6 is multiplied by the entity's current scale, e.g. a scale of 0.5
        // gives 0.3 on every axis.
        matrices.method_22905(0.6F * entityScale, 0.6F * entityScale, 0.6F * entityScale);
        // Yaw is blended between the previous and the current tick by tickDelta, e.g. 10° and 20°
        // at 0.5 give 15°, then offset by -90°.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(class_3532.method_16439(tickDelta, projectile.field_5982, projectile.method_36454()) - 90));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(class_3532.method_16439(tickDelta, projectile.field_6004, projectile.method_36455()) + 90));
        // The card spins only while airborne, so a grounded card keeps its last orientation.
        if (!projectile.isGrounded()) matrices.method_22907(class_7833.field_40718.rotationDegrees(projectile.getRenderingRotation()));
        matrices.method_22904(0.2, 0.1, 0);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(-45));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(180));
        // The glint flag comes from the card's item stack, so an enchanted-looking stack also
        // glints in flight.
        class_4588 vertexConsumer = class_918.method_29711(vertexConsumers, this.model.method_23500(method_3931(projectile)), false, projectile.getCardStack().method_7958());
        float alpha = projectile.getCurrentAlpha();
        // The color is white and alpha, in the top byte, comes from the entity, so the card can fade.
        this.model.method_2828(matrices, vertexConsumer, light, class_4608.field_21444, (int) (alpha * 255.0F) << 24 | 0xFFFFFF);
        matrices.method_22909();

        // This runs after the pop, so the superclass draws with the untransformed matrices.
        super.method_3936(projectile, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(PyroCardProjectileEntity entity) {
        // Every card projectile uses this one fixed texture.
        return class_2960.method_60655("luckyhands", "textures/entity/pyro_card_projectile.png");
    }
}
