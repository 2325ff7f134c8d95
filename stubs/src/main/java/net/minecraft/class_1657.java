// Stand-in for Minecraft's PlayerEntity (entity.player.PlayerEntity): inventory, abilities, cooldowns, stats and attacks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1657 extends class_1309 {
    private final class_1661 field_7514 = new class_1661(this);
    private final class_1730 field_7486 = new class_1730();
    private final class_1656 field_7503 = new class_1656();
    private final class_1796 field_7484 = new class_1796();
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();
    public final class_1723 field_7498 = new class_1723();
    public class_1703 field_7512 = field_7498;
    protected class_1934 gameMode = class_1934.SURVIVAL;
    private final String name;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
        method_5996(class_5134.GENERIC_ATTACK_DAMAGE).method_6192(1.0);
    }

    public String getName() {
        return name;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        field_7484.method_7903();
        field_7514.method_7381();
        for (class_1297 other : method_37908().method_8390(class_1297.class, method_5829().method_1009(1.0, 0.5, 1.0), e -> e != this)) {
            if (!other.method_31481()) other.method_5694(this);
        }
    }

    public class_1661 method_31548() {
        return field_7514;
    }

    public class_1730 method_7274() {
        return field_7486;
    }

    public class_1656 method_31549() {
        return field_7503;
    }

    public class_1796 method_7357() {
        return field_7484;
    }

    public boolean method_7337() {
        return gameMode == class_1934.CREATIVE;
    }

    @Override
    public boolean method_7325() {
        return gameMode == class_1934.SPECTATOR;
    }

    public void method_7259(class_3445<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    @Override
    public class_1799 method_6047() {
        return field_7514.method_7391();
    }

    @Override
    public class_1799 method_6079() {
        return field_7514.field_7544.get(0);
    }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) field_7514.field_7547.set(field_7514.field_7545, stack);
        else field_7514.field_7544.set(0, stack);
    }

    /**
     * Messages are dropped in this stub, unlike Minecraft, which shows them to the player.
     */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    /**
     * Hits the target with the main hand for the attack damage and the held stack's modifiers:
     * a critical hit (falling, not on ground) deals 1.5 times.
     */
    public void method_7324(class_1297 target) {
        if (!target.method_5732() || target.method_5698(this)) return;
        class_1799 weapon = method_6047();
        double[] attackDamage = {method_5996(class_5134.GENERIC_ATTACK_DAMAGE).method_6194()};
        // Only the held stack's add-value attack damage modifiers count here. Minecraft counts
        // every operation and also scales damage by attack cooldown and adds enchantment damage,
        // knockback and sweeping.
        class_9285 modifiers = weapon.method_57824(class_9334.ATTRIBUTE_MODIFIERS);
        if (modifiers != null) modifiers.method_60618(class_9274.MAINHAND, (attribute, modifier) -> {
            if (attribute == class_5134.GENERIC_ATTACK_DAMAGE && modifier.operation() == class_1322.class_1323.field_6328) attackDamage[0] += modifier.comp_2449();
        });
        float damage = (float) attackDamage[0];
        // Unlike Minecraft, a critical hit here is not stopped by blindness or by a target that is
        // not living.
        boolean critical = field_6017 > 0.0F && !method_24828() && !method_6101() && !method_5799() && !method_5765() && !method_5624();
        if (critical) damage *= 1.5F;
        boolean hit = target.method_5643(method_48923().method_48802(this), damage);
        if (hit && target instanceof class_1309 living) weapon.method_7979(living, this);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
    }
}
