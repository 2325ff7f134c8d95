/*
 * Replaces baked models for two mod items at render time. In GUI-like display modes, the incoming
 * model is replaced by a GUI variant. In the model lookup method, the stored model is replaced by
 * a held variant. Both paths resolve ids through the model manager reached from the shadowed
 * field. ModelLoaderMixin loads the same four ids, so the names must stay in step.
 */
package net.velmevia.luckyhands.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import java.util.HashMap;
import java.util.Map;

import net.velmevia.luckyhands.init.ModItems;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_763;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_918.class)
public abstract class ItemRendererMixin {

    @Shadow @Final private class_763 field_4732;

    @Shadow
    public abstract class_763 method_4012();

    private static class_2960 id(String path) {
        return class_2960.method_60655("luckyhands", path);
    }

    /**
     * Keyed by item. Items that are absent fall through to the model the game chose, and each map
     * is filled once in the static block.
     */
    private static final Map<class_1792, class_2960> GUI_MODEL_OVERRIDES = new HashMap<>();
    private static final Map<class_1792, class_2960> HELD_MODEL_OVERRIDES = new HashMap<>();

    static {
        GUI_MODEL_OVERRIDES.put(ModItems.THE_TRICKSTERS_BLADE, id("blade_gui"));
        GUI_MODEL_OVERRIDES.put(ModItems.HARROWS_CALL, id("harrows_call_gui"));

        HELD_MODEL_OVERRIDES.put(ModItems.THE_TRICKSTERS_BLADE, id("the_tricksters_blade_3d"));
        HELD_MODEL_OVERRIDES.put(ModItems.HARROWS_CALL, id("harrows_call"));
    }

    /**
     * Only these three display modes take the GUI override. Any other mode keeps whatever model
     * arrives.
     */
    private static boolean isGuiLike(class_811 mode) {
        return mode == class_811.field_4317
                || mode == class_811.field_4318
                || mode == class_811.field_4319;
    }

    /**
     * Looks the id up as a model identifier in the shared model manager. The result depends on
     * that id having been loaded at startup.
     */
    private class_1087 model(class_2960 modelId) {
        return this.field_4732.method_3303()
                .method_4742(class_1091.method_61078(modelId));
    }

    @ModifyVariable(
            method = "method_23179",
            at = @At("HEAD"),
            argsOnly = true
    )
    public class_1087 luckyhands$renderItem(
            class_1087 bakedModel,
            @Local(argsOnly = true) class_1799 stack,
            @Local(argsOnly = true) class_811 renderMode
    ) {
        // Outside the GUI-like modes, or for items without a GUI entry, the argument passes
        // through unchanged. That argument may already be the held override applied by the lookup
        // hook below.
        if (isGuiLike(renderMode)) {
            class_2960 guiOverride = GUI_MODEL_OVERRIDES.get(stack.method_7909());
            if (guiOverride != null) {
                return model(guiOverride);
            }
        }
        return bakedModel;
    }

    /**
     * ordinal = 1 targets the second stored local of this model type in the lookup method. It is
     * overwritten at the moment it is stored.
     */
    @ModifyVariable(
            method = "method_4019",
            at = @At(value = "STORE"),
            ordinal = 1
    )
    public class_1087 luckyhands$getModel(
            class_1087 bakedModel,
            @Local(argsOnly = true) class_1799 stack
    ) {
        class_2960 heldOverride = HELD_MODEL_OVERRIDES.get(stack.method_7909());
        if (heldOverride != null) {
            return model(heldOverride);
        }
        return bakedModel;
    }
}
