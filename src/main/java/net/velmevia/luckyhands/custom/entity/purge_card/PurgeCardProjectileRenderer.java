/*
 * Draws PurgeCardProjectileEntity with PurgeCardProjectileModel and one fixed purge texture.
 * method_3936 hides cards under 2 ticks old near the camera's entity. Otherwise it sizes, orients
 * and spins the model from entity values, fades it by the entity's alpha and draws it. Scale is
 * fixed at 1.0 and block light comes from the base renderer.
 */
package net.velmevia.luckyhands.custom.entity.purge_card;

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

public class PurgeCardProjectileRenderer extends class_897<PurgeCardProjectileEntity> {
    /**
     * Compared with a squared distance, so 12.25 means closer than 3.5 blocks.
     */
    private static final float MIN_DISTANCE = 12.25F;
    private final PurgeCardProjectileModel model;
    private final float scale = 1.0F;

    public PurgeCardProjectileRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.model = new PurgeCardProjectileModel(ctx.method_32167(PurgeCardProjectileModel.PURGE_CARD_PROJECTILE));
    }

    /**
     * Nothing is drawn while the card is under 2 ticks old and its squared distance to the
     * camera's entity is below 12.25. For example, age 1 at 1.5 blocks (squared 2.25) is hidden,
     * and super is skipped as well.
     */
    @Override
    public void method_3936(
        PurgeCardProjectileEntity cardProjectileEntity,
        float yaw,
        float tickDelta,
        class_4587 matrixStack,
        class_4597 vertexConsumerProvider,
        int light
    ) {
        // Hide freshly spawned cards that are still right at the camera
        if (cardProjectileEntity.field_6012 >= 2 ||
            !(this.field_4676.field_4686.method_19331().method_5858(cardProjectileEntity) < MIN_DISTANCE)) {
            matrixStack.method_22903();
            float currentScale = cardProjectileEntity.getCurrentScale();
            // Size is 0.6 times the entity's current scale, since the scale field is 1.0; e.g. 0.3
            // at half scale.
            matrixStack.method_22905(0.6F * this.scale * currentScale, 0.6F * this.scale * currentScale, 0.6F * this.scale * currentScale);
            // Yaw and pitch are blended from last tick to this tick by tickDelta so the card turns
            // smoothly.
            matrixStack.method_22907(
                class_7833.field_40716.rotationDegrees(
                        class_3532.method_16439(tickDelta, cardProjectileEntity.field_5982, cardProjectileEntity.method_36454()) - 90.0F
                    )
            );
            matrixStack.method_22907(
                class_7833.field_40718.rotationDegrees(
                    class_3532.method_16439(tickDelta, cardProjectileEntity.field_6004, cardProjectileEntity.method_36455()) + 90.0F
                )
            );
            // The getRenderingRotation spin is left out for a grounded card.
            if (!cardProjectileEntity.isGrounded()) {
                float rotation = cardProjectileEntity.getRenderingRotation();
                matrixStack.method_22907(class_7833.field_40718.rotationDegrees(rotation));
            }
            // Fixed offset, matching the generic renderer's offset at scale 1.
            matrixStack.method_22904(0.2D, 0.1D, 0.0D);
            matrixStack.method_22907(class_7833.field_40718.rotationDegrees(-45.0F));
            matrixStack.method_22907(class_7833.field_40714.rotationDegrees(180.0F));
            // Glint is turned on when the card stack has one.
            class_4588 vertexConsumer = class_918.method_29711(
                vertexConsumerProvider,
                this.model.method_23500(this.method_3931(cardProjectileEntity)),
                false,
                cardProjectileEntity.getCardStack().method_7958()
            );
            float alpha = cardProjectileEntity.getCurrentAlpha();
            // Alpha 0 to 1 becomes the top byte over white, e.g. 1.0 gives 255, color 0xFFFFFFFF.
            this.model.method_2828(matrixStack, vertexConsumer, light, class_4608.field_21444, (int) (alpha * 255.0F) << 24 | 0xFFFFFF);
            matrixStack.method_22909();
            super.method_3936(cardProjectileEntity, yaw, tickDelta, matrixStack, vertexConsumerProvider, light);
        }
    }

    @Override
    public class_2960 method_3931(PurgeCardProjectileEntity cardProjectileEntity) {
        // Fixed path, so every purge card shares one texture whatever its stack.
        return class_2960.method_60655("luckyhands", "textures/entity/purge_card_projectile.png");
    }
}
