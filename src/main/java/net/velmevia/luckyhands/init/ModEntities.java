/*
 * Registers each custom entity type of the mod under the luckyhands namespace. The nine thrown
 * projectiles go through registerProjectile, which gives them one spawn group and a 0.5 by 0.5
 * box. The called blade is built directly with a 0.7 by 0.7 box. Both paths end in register, which
 * builds the type with its name and adds it to the entity type registry. The work runs in the
 * static field initializers, so the first touch of the class does all of it.
 */
package net.velmevia.luckyhands.init;

import net.velmevia.luckyhands.custom.entity.basic_card.CardProjectileEntity;
import net.velmevia.luckyhands.custom.entity.butcher_card.ButcherCardProjectileEntity;
import net.velmevia.luckyhands.custom.entity.called_blade.CalledBladeEntity;
import net.velmevia.luckyhands.custom.entity.ender_card.EnderCardProjectileEntity;
import net.velmevia.luckyhands.custom.entity.frost_card.FrostCardProjectileEntity;
import net.velmevia.luckyhands.custom.entity.illusion_card.IllusionCardProjectileEntity;
import net.velmevia.luckyhands.custom.entity.lauras_love.LaurasLoveProjectileEntity;
import net.velmevia.luckyhands.custom.entity.purge_card.PurgeCardProjectileEntity;
import net.velmevia.luckyhands.custom.entity.pyro_card.PyroCardProjectileEntity;
import net.velmevia.luckyhands.custom.entity.reverse_card.ReverseCardProjectileEntity;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModEntities {
    /**
     * Registered while the class initializes, so this runs once, on the first use of the class.
     */
    public static final class_1299<CardProjectileEntity> CARD_PROJECTILE = registerProjectile("card_projectile", CardProjectileEntity::new);
    public static final class_1299<ButcherCardProjectileEntity> BUTCHER_CARD_PROJECTILE =
            registerProjectile("butcher_card_projectile", ButcherCardProjectileEntity::new);
    public static final class_1299<EnderCardProjectileEntity> ENDER_CARD_PROJECTILE =
            registerProjectile("ender_card_projectile", EnderCardProjectileEntity::new);
    public static final class_1299<FrostCardProjectileEntity> FROST_CARD_PROJECTILE =
            registerProjectile("frost_card_projectile", FrostCardProjectileEntity::new);
    public static final class_1299<IllusionCardProjectileEntity> ILLUSION_CARD_PROJECTILE =
            registerProjectile("illusion_card_projectile", IllusionCardProjectileEntity::new);
    public static final class_1299<PurgeCardProjectileEntity> PURGE_CARD_PROJECTILE =
            registerProjectile("purge_card_projectile", PurgeCardProjectileEntity::new);
    public static final class_1299<PyroCardProjectileEntity> PYRO_CARD_PROJECTILE =
            registerProjectile("pyro_card_projectile", PyroCardProjectileEntity::new);
    public static final class_1299<ReverseCardProjectileEntity> REVERSE_CARD_PROJECTILE =
            registerProjectile("reverse_card_projectile", ReverseCardProjectileEntity::new);
    public static final class_1299<LaurasLoveProjectileEntity> LAURAS_LOVE_PROJECTILE =
            registerProjectile("lauras_love_projectile", LaurasLoveProjectileEntity::new);
    /**
     * Built here rather than through registerProjectile; it keeps the same spawn group but uses
     * the larger 0.7 hitbox.
     */
    public static final class_1299<CalledBladeEntity> CALLED_BLADE = register("called_blade",
            class_1299.class_1300.method_5903(CalledBladeEntity::new, class_1311.field_17715).method_17687(0.7f, 0.7f));

    /**
     * The shared path for the card-like projectiles. It takes the entity constructor reference,
     * sets the spawn group the called blade also uses and a half-block wide and tall hitbox, then
     * hands the builder to register.
     */
    private static <T extends class_1297> class_1299<T> registerProjectile(String name, class_1299.class_4049<T> factory) {
        return register(name, class_1299.class_1300.method_5903(factory, class_1311.field_17715).method_17687(0.5f, 0.5f));
    }

    /**
     * Builds the entity type with the plain name as its id string and registers it as
     * luckyhands:<name>. The returned object is the registered type that the public fields hold
     * and that the client keys its renderers on.
     */
    private static <T extends class_1297> class_1299<T> register(String name, class_1299.class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("luckyhands", name), builder.method_5905(name));
    }

    /**
     * Empty on purpose: calling it forces class initialization, which runs the registration above.
     */
    public static void init() {
    }
}
