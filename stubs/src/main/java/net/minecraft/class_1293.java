// Stand-in for Minecraft's StatusEffectInstance (entity.effect.StatusEffectInstance): an effect with a duration and level.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** How the effect shows (ambient, particles, icon) is not drawn here. */
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this(type, duration, amplifier);
    }

    public class_1293(class_1293 other) {
        this(other.type, other.duration, other.amplifier);
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    /** Counts one tick down; false once the effect has run out. */
    public boolean method_5585(class_1309 entity, Runnable onUpdate) {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return type.method_55840() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
