/*
 * Draws the blade entity as its synced item stack, rotated and scaled, and draws nothing when the
 * stack is empty. While orbiting, the rotation follows the summoner's interpolated view when that
 * player is found on this client; otherwise it uses the entity's own interpolated angles. The item
 * renderer is taken from the constructor context once and reused for every draw.
 */
package net.velmevia.luckyhands.custom.entity.called_blade;

import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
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

public class CalledBladeEntityRenderer extends class_897<CalledBladeEntity> {
    private final class_918 itemRenderer;

    // Model offsets
    private static final float EXTRA_X = -80f;      // pitch offset
    private static final float EXTRA_Z = 0f;     // roll offset

    public CalledBladeEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.itemRenderer = ctx.method_32168();
        this.field_4673 = 0f;
    }

    @Override
    public void method_3936(CalledBladeEntity entity, float entityYaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_1799 stack = entity.getRenderStack();
        if (stack == null || stack.method_7960()) {
            return;
        }

        matrices.method_22903();

        // rotation calculation
        float yaw;
        float pitch;
        // The client moves an orbiting blade to the summoner's view each tick, so using the
        // summoner's previous and current angles keeps the item in step with the player's turning.
        if (entity.isOrbiting()) {
            class_1657 summoner = null;
            UUID id = entity.getSummonerUuid();
            if (id != null) {
                summoner = entity.method_37908().method_18470(id);
            }
            if (summoner != null) {
                yaw = class_3532.method_17821(tickDelta, summoner.field_5982, summoner.method_36454());
                pitch = class_3532.method_16439(tickDelta, summoner.field_6004, summoner.method_36455());
            } else {
                yaw = class_3532.method_17821(tickDelta, entity.field_5982, entity.method_36454());
                pitch = class_3532.method_16439(tickDelta, entity.field_6004, entity.method_36455());
            }
        } else {
            yaw = class_3532.method_17821(tickDelta, entity.field_5982, entity.method_36454());
            pitch = class_3532.method_16439(tickDelta, entity.field_6004, entity.method_36455());
        }

        // Yaw is applied around Y before pitch around X, so the pitch tilts within the
        // already-turned frame; the fixed -80 degree tilt then applies on top of both.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f - yaw));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-pitch));
        // fixed model tilt
        matrices.method_22907(class_7833.field_40714.rotationDegrees(EXTRA_X));

        // scale based on entity's blade scale
        float scale = Math.max(1.0f, entity.getBladeScale());
        // Scales below 1 draw at 1, the same floor the entity uses for its hitbox.
        matrices.method_22905(scale, scale, scale);

        itemRenderer.method_23178(stack, class_811.field_4320, light, class_4608.field_21444, matrices, vertexConsumers, entity.method_37908(), entity.method_5628());

        // Popped before the super call, so the base renderer's own drawing doesn't inherit this
        // rotation and scale.
        matrices.method_22909();
        super.method_3936(entity, entityYaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(CalledBladeEntity entity) {
        return class_1723.field_21668;
    }
}
