/*
 * Builds a flat model with a single part, "blade", nested under "group". The part is made of
 * fifteen cuboids, all at z 0 and one unit deep, each with its own texture offset on a 16 by 16
 * texture. Rendering draws the group with the caller's light, overlay and color.
 */
package net.velmevia.luckyhands.custom.entity.called_blade;

import net.minecraft.class_1297;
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

/**
 * Model of the called blade, with its layer location (static LAYER + getTexturedModelData), no
 * animations and no random or per-entity spin.
 */
public class CalledBladeModel<T extends class_1297> extends class_583<T> {
    /**
     * Layer id luckyhands:called_blade with layer name "main"; the root handed to the constructor
     * has to be baked from this layer's data so that the "group" child exists.
     */
    public static final class_5601 LAYER =
            new class_5601(class_2960.method_60655("luckyhands", "called_blade"), "main");

    private final class_630 group;

    public CalledBladeModel(class_630 root) {
        // Looks up the "group" child built in getTexturedModelData, so a root baked from other
        // data may lack it.
        this.group = root.method_32086("group");
    }

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();

        class_5610 group = root.method_32117(
                "group",
                class_5606.method_32108(),
                class_5603.field_27701
        );

        // Each pair sets a texture offset (u, v) and then adds a w by h by 1 box at (x, y, 0) with
        // zero dilation. For example, the first box spans x 11 to 14 and y 11 to 14.
        class_5606 handle = class_5606.method_32108()
                .method_32101(11, 2).method_32098(11.0f, 11.0f, 0.0f, 3.0f, 3.0f, 1.0f, new class_5605(0.0f))
                .method_32101(10, 3).method_32098(10.0f, 8.0f, 0.0f, 1.0f, 5.0f, 1.0f, new class_5605(0.0f))
                .method_32101(9, 4).method_32098(9.0f, 7.0f, 0.0f, 1.0f, 5.0f, 1.0f, new class_5605(0.0f))
                .method_32101(8, 5).method_32098(8.0f, 3.0f, 0.0f, 1.0f, 8.0f, 1.0f, new class_5605(0.0f))
                .method_32101(11, 5).method_32098(11.0f, 10.0f, 0.0f, 2.0f, 1.0f, 1.0f, new class_5605(0.0f))
                .method_32101(3, 6).method_32098(3.0f, 8.0f, 0.0f, 2.0f, 2.0f, 1.0f, new class_5605(0.0f))
                .method_32101(7, 6).method_32098(7.0f, 4.0f, 0.0f, 1.0f, 6.0f, 1.0f, new class_5605(0.0f))
                .method_32101(11, 6).method_32098(11.0f, 9.0f, 0.0f, 1.0f, 1.0f, 1.0f, new class_5605(0.0f))
                .method_32101(5, 7).method_32098(5.0f, 5.0f, 0.0f, 2.0f, 4.0f, 1.0f, new class_5605(0.0f))
                .method_32101(4, 8).method_32098(4.0f, 7.0f, 0.0f, 1.0f, 1.0f, 1.0f, new class_5605(0.0f))
                .method_32101(4, 10).method_32098(4.0f, 3.0f, 0.0f, 1.0f, 3.0f, 1.0f, new class_5605(0.0f))
                .method_32101(3, 11).method_32098(3.0f, 2.0f, 0.0f, 1.0f, 3.0f, 1.0f, new class_5605(0.0f))
                .method_32101(5, 11).method_32098(5.0f, 4.0f, 0.0f, 1.0f, 1.0f, 1.0f, new class_5605(0.0f))
                .method_32101(9, 11).method_32098(9.0f, 3.0f, 0.0f, 1.0f, 2.0f, 1.0f, new class_5605(0.0f))
                .method_32101(2, 12).method_32098(2.0f, 2.0f, 0.0f, 1.0f, 2.0f, 1.0f, new class_5605(0.0f));

        // Pivot and rotation are all zero, so "blade" sits at the group origin with no rotation.
        group.method_32117("blade", handle, class_5603.field_27701);

        return class_5607.method_32110(modelData, 16, 16);
    }

    @Override
    public void method_2819(T entity, float limbSwing, float limbSwingAmount, float animationProgress, float netHeadYaw, float headPitch) {
        // no per-entity animation
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        // Only the group is drawn directly; "blade" is its child and is drawn along with it.
        group.method_22699(matrices, vertices, light, overlay, color);
    }
}
