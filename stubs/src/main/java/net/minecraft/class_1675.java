// Stand-in for Minecraft's ProjectileUtil (entity.projectile.ProjectileUtil).
package net.minecraft;

import java.util.Optional;
import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

public final class class_1675 {
    private class_1675() {
    }

    /** The entity in the box whose slightly grown box the segment meets first. */
    @Nullable
    public static class_3966 method_18077(class_1937 world, class_1297 projectile, class_243 start, class_243 end, class_238 box,
                                          Predicate<class_1297> predicate) {
        class_3966 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (class_1297 e : world.method_8390(class_1297.class, box, e -> e != projectile && predicate.test(e))) {
            Optional<class_243> hit = e.method_5829().method_1014(0.3).method_992(start, end);
            if (hit.isPresent() && start.method_1025(hit.get()) < bestDistance) {
                bestDistance = start.method_1025(hit.get());
                best = new class_3966(e, hit.get());
            }
        }
        return best;
    }
}
