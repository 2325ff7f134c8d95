/*
 * Stops an entity's motion on the server until a given world time. Callers set that time through
 * the access interface, and the lock holds while the world time is below it. Each tick, the
 * velocity is set to zero and flagged as changed, and any velocity added during the lock is
 * dropped. Client-side worlds return early from both hooks.
 */
package net.velmevia.luckyhands.mixin;

import net.velmevia.luckyhands.access.NoMomentumAccess;
import net.minecraft.class_1297;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public class EntityNoMomentumMixin implements NoMomentumAccess {

    @Unique
    private long luckyhands$noMomentumUntil = 0L;

    @Override
    public void luckyhands$setNoMomentumUntil(long untilTick) {
        luckyhands$noMomentumUntil = untilTick;
    }

    @Override
    public long luckyhands$getNoMomentumUntil() {
        return luckyhands$noMomentumUntil;
    }

    @Inject(method = "method_5773", at = @At("HEAD")) // tick()
    private void luckyhands$zeroVelocityWhileLocked(CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;

        if (self.method_37908().field_9236) return; // server only
        if (self.method_37908().method_8510() < luckyhands$noMomentumUntil) {
            self.method_18799(class_243.field_1353);
            // Flags the velocity as modified, so the zeroed velocity is synced rather than only
            // changed on the server.
            self.field_6037 = true;
        }
    }

    @Inject(method = "method_5762", at = @At("HEAD"), cancellable = true) // addVelocity(double, double, double)
    private void luckyhands$cancelIncomingVelocity(double x, double y, double z, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;

        if (self.method_37908().field_9236) return; // server only
        // Uses the same strict comparison as the tick hook. With a deadline of 100, time 99
        // cancels the push and time 100 lets it through.
        if (self.method_37908().method_8510() < luckyhands$noMomentumUntil) {
            ci.cancel();
        }
    }
}
