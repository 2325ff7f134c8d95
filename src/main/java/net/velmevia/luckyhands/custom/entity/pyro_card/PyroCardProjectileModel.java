/*
 * Defines the 3D shape of the thrown pyro card. The static layer key names the model, and
 * getTexturedModelData builds its part tree on a 64x64 texture. The constructor takes the baked
 * "group" part from the root, and method_2828 draws that part each frame. The model has no
 * animation of its own; the renderer applies every transform.
 */
package net.velmevia.luckyhands.custom.entity.pyro_card;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

public class PyroCardProjectileModel extends class_583<PyroCardProjectileEntity> {
    public static final class_5601 PYRO_CARD_PROJECTILE = new class_5601(class_2960.method_60655("luckyhands", "pyro_card_projectile"), "main");
    private final class_630 group;
    public PyroCardProjectileModel(class_630 root) {
        // This name must match the "group" part registered in getTexturedModelData, because
        // drawing goes through this one part and its children.
        this.group = root.method_32086("group");
    }

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 modelPartData = modelData.method_32111();
        // Card body: a flat 12x16 box only 0.4 thick, textured from offset (23, 0), with its pivot
        // at the origin.
        class_5610 group = modelPartData.method_32117("group", class_5606.method_32108().method_32101(23, 0).method_32098(-5.6F, -9.0F, 0.2F, 12.0F, 16.0F, 0.4F, new class_5605(0.0F)), class_5603.field_27701);

        // Two 18x18 planes of zero thickness sit 0.01 apart in z, which keeps them from fighting
        // over the same depth. Both turn -0.7854 rad (-45°) about z around pivot (0.9, -1, 0.8).
        group.method_32117("cube_r1", class_5606.method_32108().method_32101(28, 46).method_32098(-9.5657F, -8.6368F, 0.0F, 18.0F, 18.0F, 0.0F, new class_5605(0.0F))
                .method_32101(28, 30).method_32098(-8.9792F, -9.2218F, 0.01F, 18.0F, 18.0F, 0.0F, new class_5605(0.0F)), class_5603.method_32091(0.9F, -1.0F, 0.8F, 0.0F, 0.0F, -0.7854F));

        return class_5607.method_32110(modelData, 64, 64);
    }

    /**
     * Left empty on purpose: the pose never changes here, because spin and tilt come from the
     * renderer's matrix transforms.
     */
    @Override
    public void method_2819(PyroCardProjectileEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        group.method_22699(matrices, vertices, light, overlay, color);
    }
}
