/*
 * Makes the model loader also load four mod model ids while it is being built. The hook runs just
 * before the constructor's second call to the shadowed add method. ItemRendererMixin later fetches
 * these same ids from the model manager, so each string here must match its entry there exactly.
 */
package net.velmevia.luckyhands.mixin;

import net.minecraft.class_1088;
import net.minecraft.class_1091;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1088.class)
public abstract class ModelLoaderMixin {

    @Shadow
    protected abstract void method_61073(class_1091 modelId);

    @Inject(
            method = "<init>",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1088;method_61073(Lnet/minecraft/class_1091;)V",
                    ordinal = 1
            )
    )
    private void onInit(CallbackInfo ci) {
        // If an id is dropped or misspelled here, the matching override in the item renderer
        // resolves a model that was never loaded.
        this.method_61073(class_1091.method_61078(
                class_2960.method_60655("luckyhands", "the_tricksters_blade_3d")));
        this.method_61073(class_1091.method_61078(
                class_2960.method_60655("luckyhands", "harrows_call")));
        this.method_61073(class_1091.method_61078(
                class_2960.method_60655("luckyhands", "blade_gui")));
        this.method_61073(class_1091.method_61078(
                class_2960.method_60655("luckyhands", "harrows_call_gui")));
    }
}
