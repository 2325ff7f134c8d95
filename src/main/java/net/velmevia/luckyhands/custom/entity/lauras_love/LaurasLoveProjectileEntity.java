/*
 * Thrown item projectile that carries a single-count copy of the thrown stack in the data tracker
 * for its renderer. It deals a fixed 4 damage to a living entity it hits and plays a sound on
 * block impact. Either hit bursts custom particles at the impact point before the projectile is
 * discarded. The factory sets the owner, an eye-level spawn point, the stack and the damage. The
 * tick override removes it on the server once it is older than 1200 ticks, so a projectile that
 * never lands still disappears.
 */
package net.velmevia.luckyhands.custom.entity.lauras_love;

import net.velmevia.luckyhands.init.ModEntities;
import net.velmevia.luckyhands.init.ModItems;
import net.velmevia.luckyhands.init.ModParticles;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public class LaurasLoveProjectileEntity extends class_1665 {

    /**
     * 1200 ticks, which is 60 seconds at 20 ticks per second.
     */
    private static final int MAX_LIFETIME_TICKS = 20*60;
    // ---------------------------------------------------------------------
    // Data Tracker: このエンティティが描画するスタックを共有する
    // ---------------------------------------------------------------------
    private static final class_2940<class_1799> STACK =
            class_2945.method_12791(LaurasLoveProjectileEntity.class,
                    class_2943.field_13322);

    // ---------------------------------------------------------------------
    // コンストラクタ
    // ---------------------------------------------------------------------
    public LaurasLoveProjectileEntity(class_1299<? extends class_1665> entityType,
                                      class_1937 world) {
        super(entityType, world);

        // デフォルトで何か持たせておく
        class_1799 defaultStack = ModItems.LAURAS_LOVE.method_7854();
        // The tracker and the base stack each get their own copy of the default, and create
        // replaces both.
        this.field_6011.method_12778(STACK, defaultStack.method_7972());
        this.method_57313(defaultStack.method_7972());

        this.field_7572 = class_1665.class_1666.field_7592;
        // Base damage is 6.0 and is repeated in create; the entity-hit handler below deals its own
        // fixed 4.0 without calling the base handler.
        this.method_7438(6.0D);
    }

    // ---------------------------------------------------------------------
    // tick() : 寿命を過ぎたら消す
    // ---------------------------------------------------------------------
    @Override
    public void method_5773() {
        super.method_5773();

        // Server-only age check; for example, the projectile is removed on the first tick where
        // its age reaches 1201.
        if (!this.method_37908().method_8608() && this.field_6012 > MAX_LIFETIME_TICKS) {
            this.method_31472();
        }

    }

    // ---------------------------------------------------------------------
    // ファクトリーメソッド
    // ---------------------------------------------------------------------
    public static LaurasLoveProjectileEntity create(class_1937 world, class_1309 shooter, class_1799 thrownStack) {
        LaurasLoveProjectileEntity entity = new LaurasLoveProjectileEntity(ModEntities.LAURAS_LOVE_PROJECTILE, world);
        entity.method_7432(shooter);
        entity.method_23327(shooter.method_23317(), shooter.method_23320() - 0.1D, shooter.method_23321());

        // For example, a thrown stack of 16 is tracked as a count of 1, and the caller's stack is
        // left untouched.
        class_1799 tracked = thrownStack.method_46651(1); // 複製防止
        entity.field_6011.method_12778(STACK, tracked);
        // The base stack gets a copy separate from the tracker's.
        entity.method_57313(tracked.method_7972());
        entity.field_7572 = class_1665.class_1666.field_7592;
        entity.method_7438(6.0D); // Set damage for the projectile

        return entity;
    }

    // ---------------------------------------------------------------------
    // DataTracker
    // ---------------------------------------------------------------------
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // 初期値はデフォルト値(LAURAS_LOVE)
        builder.method_56912(STACK, ModItems.LAURAS_LOVE.method_7854());
    }

    // このスタックを取得するゲッタ (レンダラーで使用)
    public class_1799 getTrackedStack() {
        return this.field_6011.method_12789(STACK);
    }

    // ---------------------------------------------------------------------
    // Projectile 基底クラスの抽象メソッド
    // ---------------------------------------------------------------------
    protected class_1799 method_7445() {
        // Returns a copy so that callers cannot change the tracked stack.
        return getTrackedStack().method_7972();
    }

    protected class_1799 method_57314() {
        return ModItems.LAURAS_LOVE.method_7854();
    }

    protected void method_7454(class_3966 hitResult) {
        // The server applies damage, spawns particles and discards. The client branch calls the
        // same particle method, which emits only on a server world.
        if (!this.method_37908().method_8608()) {
            class_1297 target = hitResult.method_17782();
            class_1297 shooter = this.method_24921();
            if (target instanceof class_1309 living && living.method_5805()) {
                // Only living targets that are still alive take damage; any other entity still
                // triggers particles and removal.
                living.method_5643(this.method_48923().method_48831(), 4.0f); // 2ハート
            }
            spawnLaurasParticles(hitResult.method_17784());
            this.method_31472(); // Ensure discard after hit
        } else {
            spawnLaurasParticles(hitResult.method_17784());
        }
    }

    @Override
    protected void method_24920(class_3965 blockHitResult) {

        // Only the sound is server-gated. Particles and discard run on both sides, and the base
        // block-hit logic is not called before removal.
        if (!this.method_37908().method_8608()) {
            // 着弾音を鳴らす
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_26979, class_3419.field_15254, 1.0F, 1.2F);
        }

        spawnLaurasParticles(blockHitResult.method_17784()); // Spawn particles at block hit position

        this.method_31472();


    }


    /**
     * 着弾時のパーティクルをスポーン
     * @param pos パーティクルをスポーンする位置
     */
    private void spawnLaurasParticles(class_243 pos) {
        // Only a server world emits, sending the particles to clients; on a client world this call
        // does nothing.
        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(
                    ModParticles.LAURAS_PARTICLE, // Registered particle type
                    pos.field_1352, pos.field_1351 + 1.0D, pos.field_1350, // Position (Y+1 for visual clarity above impact point)
                    50,    // Number of particles
                    0.1D, 0.1D, 0.1D, // Offsets for initial spread
                    0.2D   // Speed of particles
            );
        }
    }
}
