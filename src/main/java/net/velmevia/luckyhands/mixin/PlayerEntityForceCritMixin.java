/*
 * On the server, boosts a player's attack when CrownAbilities reports the strength ability as
 * active and the attack does not look like a vanilla critical. The damage argument of the first
 * damage call in the attack method is multiplied by 1.5. Particles and a sound are played at the
 * target just before that call. Both hooks apply the same two checks in the same order, so the
 * extra damage and the effects always go together.
 */
package net.velmevia.luckyhands.mixin;

import net.velmevia.luckyhands.util.crown.CrownAbilities;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class PlayerEntityForceCritMixin {

    @ModifyArg(
            method = "method_7324", // attack(Entity)
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1297;method_5643(Lnet/minecraft/class_1282;F)Z",
                    ordinal = 0
            ),
            index = 1
    )
    private float luckyhands$forceCritDamage(float amount) {
        class_1657 self = (class_1657) (Object) this;
        if (self.method_37908().field_9236) return amount;

        // Only server player entities qualify; any other player instance keeps the original
        // amount.
        if (self instanceof class_3222 sp) {
            if (!CrownAbilities.isStrengthActive(sp)) return amount;
            // Skipping attacks that already look critical keeps this boost from stacking on the
            // vanilla one.
            if (isVanillaCritLike(sp)) return amount;

            // For example, 6.0 damage becomes 9.0.
            return amount * 1.5f;
        }

        return amount;
    }

    /**
     * Runs before the damage call, so the effects play even if that call then reports no damage.
     */
    @Inject(
            method = "method_7324",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1297;method_5643(Lnet/minecraft/class_1282;F)Z",
                    ordinal = 0,
                    shift = At.Shift.BEFORE
            )
    )
    private void luckyhands$critEffects(class_1297 target, CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        if (self.method_37908().field_9236) return;

        if (self instanceof class_3222 sp) {
            if (!CrownAbilities.isStrengthActive(sp)) return;
            if (isVanillaCritLike(sp)) return;

            class_3218 sw = sp.method_51469();
            // Spawns 12 particles at half the target's height, with a spread of 0.2 on each axis
            // and zero speed.
            sw.method_14199(class_2398.field_11205,
                    target.method_23317(),
                    target.method_23323(0.5D),
                    target.method_23321(),
                    12, 0.2D, 0.2D, 0.2D, 0.0D);

            // Passing null as the first argument excludes no player from hearing the sound. It
            // plays at volume 0.7 and pitch 1.0 at the target's feet.
            sw.method_43128(null,
                    target.method_23317(),
                    target.method_23318(),
                    target.method_23321(),
                    class_3417.field_15016,
                    class_3419.field_15248,
                    0.7f, 1.0f);
        }
    }

    /**
     * Returns true only when fall distance is positive and all five state checks are false. If any
     * check fails, the forced boost applies instead.
     */
    private static boolean isVanillaCritLike(class_3222 player) {
        return player.field_6017 > 0.0F
                && !player.method_24828()
                && !player.method_6101()
                && !player.method_5799()
                && !player.method_5765()
                && !player.method_5624();
    }
}
