// Stand-in for Minecraft's LivingEntity (entity.LivingEntity): health, max health, effects, hands, item use, falling and knockback.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_6880<class_1320>, class_1324> attributes = new LinkedHashMap<>();
    private float health;
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;
    private class_1268 activeHand = class_1268.field_5808;
    protected class_1799 field_6277 = class_1799.field_8037;
    protected int field_6222;
    public int field_6213;
    public int field_6235;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        // Only max health and attack damage get instances here, so method_5996 gives null for
        // every other attribute, unlike Minecraft, where each living entity has all the attributes
        // its type registers.
        attributes.put(class_5134.field_23716, new class_1324(class_5134.field_23716));
        attributes.put(class_5134.GENERIC_ATTACK_DAMAGE, new class_1324(class_5134.GENERIC_ATTACK_DAMAGE));
        this.health = method_6063();
    }

    /**
     * Nothing is tracked here, unlike Minecraft, whose living entity registers its health and
     * other synced values in this method.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6235 > 0) field_6235--;
        if (method_29504()) {
            if (++field_6213 >= 20 && !(this instanceof class_1657)) method_31472();
            return;
        }
        method_6050();
        method_6076();
        method_6007();
    }

    public void method_6007() {
        method_6091(class_243.field_1353);
    }

    /** Falls and slides: the motion is applied, then gravity and drag. */
    public void method_6091(class_243 input) {
        class_243 v = method_18798();
        method_5784(class_1313.field_6308, v);
        v = method_18798();
        double friction = method_24828() ? 0.546 : 0.91;
        double vy = method_5740() ? v.field_1351 * 0.98 : (v.field_1351 - 0.08) * 0.98;
        method_18800(v.field_1352 * friction, vy, v.field_1350 * friction);
    }

    // ---- health ----

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    public float method_6063() {
        return (float) method_5996(class_5134.field_23716).method_6194();
    }

    public void method_6025(float amount) {
        if (health > 0.0F) method_6033(health + amount);
    }

    public boolean method_29504() {
        return health <= 0.0F;
    }

    @Override
    public boolean method_5805() {
        return !method_31481() && !method_29504();
    }

    @Override
    public boolean method_5863() {
        return !method_31481();
    }

    @Override
    public boolean method_5810() {
        return method_5805();
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Damage is taken in full here, with no armor, resistance or invulnerability window after
        // a hit, unlike Minecraft.
        if (method_37908().field_9236 || method_29504() || method_31481() || method_5655() || amount <= 0.0F) return false;
        method_6033(health - amount);
        field_6235 = 10;
        if (method_29504()) method_6078(source);
        return true;
    }

    /**
     * Empty in this stub, unlike Minecraft, where dying drops loot and experience.
     */
    public void method_6078(class_1282 source) {
    }

    public void method_6005(double strength, double x, double z) {
        // Knockback resistance is not applied in this stub, unlike Minecraft, which scales the
        // strength down by it first.
        if (strength <= 0.0) return;
        field_6037 = true;
        class_243 v = method_18798();
        class_243 push = new class_243(x, 0.0, z).method_1029().method_1021(strength);
        method_18800(v.field_1352 / 2.0 - push.field_1352,
                method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351,
                v.field_1350 / 2.0 - push.field_1350);
    }

    /**
     * Always false here, unlike Minecraft, which checks for a climbable block.
     */
    public boolean method_6101() {
        return false;
    }

    // ---- status effects ----

    public boolean method_6092(class_1293 effect) {
        return method_37222(effect, null);
    }

    /** Adds the effect, or replaces one of the same kind that is weaker or runs out sooner. */
    public boolean method_37222(class_1293 effect, class_1297 source) {
        class_1293 old = effects.get(effect.method_5579());
        if (old != null && (effect.method_5578() < old.method_5578()
                || effect.method_5578() == old.method_5578() && effect.method_5584() <= old.method_5584())) {
            return false;
        }
        effects.put(effect.method_5579(), new class_1293(effect));
        return true;
    }

    public Collection<class_1293> method_6026() {
        return effects.values();
    }

    public boolean method_6059(class_6880<class_1291> type) {
        return effects.containsKey(type);
    }

    public class_1293 method_6112(class_6880<class_1291> type) {
        return effects.get(type);
    }

    public boolean method_6012() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    protected void method_6050() {
        for (class_1293 effect : new ArrayList<>(effects.values())) {
            if (!effect.method_5585(this, () -> { })) effects.remove(effect.method_5579());
        }
    }

    // ---- hands and item use ----

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) mainHand = stack;
        else offHand = stack;
    }

    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        field_6277 = stack;
        field_6222 = stack.method_7935(this);
        activeHand = hand;
    }

    public boolean method_6115() {
        return !field_6277.method_7960();
    }

    public void method_6075() {
        if (method_6115()) field_6277.method_7930(method_37908(), this, field_6222);
        method_6021();
    }

    public void method_6021() {
        field_6277 = class_1799.field_8037;
        field_6222 = 0;
    }

    protected void method_6076() {
        if (!method_6115()) return;
        if (method_5998(activeHand) != field_6277) {
            method_6021();
        } else if (--field_6222 <= 0) {
            method_6040();
        }
    }

    protected void method_6040() {
        class_1799 result = field_6277.method_7910(method_37908(), this);
        method_6122(activeHand, result);
        method_6021();
    }

    // ---- saving ----

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_10573("Health", 99)) health = nbt.method_10583("Health");
    }

    /**
     * Only health is saved and loaded here; Minecraft's living entity also saves effects,
     * attributes and more.
     */
    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
    }
}
