package net.velmevia.luckyhands.mixin;

import net.velmevia.luckyhands.util.tooltip.ColorableItem;
import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_8002;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the tooltip of a ColorableItem in its own colours. The stack is remembered while its tooltip
 * is drawn, and the tooltip background's default colours are swapped for the item's as they reach
 * method_51737 (fill: the background, its outer lines and the top and bottom borders) and
 * method_33284 (fillGradient: the side borders).
 */
@Mixin(class_332.class)
public abstract class TooltipColorMixin {
    @Unique
    private class_1799 luckyhands$tooltipStack = class_1799.field_8037;

    @Inject(method = "method_51446", at = @At("HEAD")) // drawItemTooltip
    private void luckyhands$rememberStack(class_327 textRenderer, class_1799 stack, int x, int y, CallbackInfo ci) {
        luckyhands$tooltipStack = stack;
    }

    @Inject(method = "method_51446", at = @At("RETURN"))
    private void luckyhands$forgetStack(class_327 textRenderer, class_1799 stack, int x, int y, CallbackInfo ci) {
        luckyhands$tooltipStack = class_1799.field_8037;
    }

    @ModifyVariable(method = "method_51737", at = @At("HEAD"), ordinal = 5, argsOnly = true) // fill color
    private int luckyhands$fillColor(int color) {
        return luckyhands$recolor(color);
    }

    @ModifyVariable(method = "method_33284", at = @At("HEAD"), ordinal = 5, argsOnly = true) // fillGradient colorStart
    private int luckyhands$startColor(int color) {
        return luckyhands$recolor(color);
    }

    @ModifyVariable(method = "method_33284", at = @At("HEAD"), ordinal = 6, argsOnly = true) // fillGradient colorEnd
    private int luckyhands$endColor(int color) {
        return luckyhands$recolor(color);
    }

    @Unique
    private int luckyhands$recolor(int color) {
        if (!(luckyhands$tooltipStack.method_7909() instanceof ColorableItem item)) return color;
        if (color == class_8002.field_41694) return item.backgroundColor(luckyhands$tooltipStack);
        if (color == class_8002.field_41695) return item.startColor(luckyhands$tooltipStack);
        if (color == class_8002.field_41696) return item.endColor(luckyhands$tooltipStack);
        return color;
    }
}
