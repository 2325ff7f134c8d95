/*
 * Thrown card projectile that turns into a smoke cloud when it hits a block or entity on the
 * server. The cloud freezes in place for 60 ticks, scatters smoke over a 6.75-block disc, gives
 * Blindness and Slowness II to living entities inside, and keeps its living owner invisible while
 * the owner stands in it. The factory sets the shooter, an eye-level spawn point and the card
 * stack, and the hit callbacks call startCloud. The cloud fields are plain fields set only by
 * startCloud and the NBT read. The card stack and the simulated flag are data-tracker entries so
 * that clients can draw the card.
 */
package net.velmevia.luckyhands.custom.entity.illusion_card;

import net.velmevia.luckyhands.init.ModEntities;
import net.velmevia.luckyhands.init.ModItems;
import net.velmevia.luckyhands.util.CardProjectileRenderable;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_6903;

import org.jetbrains.annotations.Nullable;

public class IllusionCardProjectileEntity
        extends class_1665
        implements CardProjectileRenderable {

    /**
     * The card renderer draws this fixed texture path in the mod's namespace.
     */
    @Override
    public class_2960 luckyhands$getProjectileTexture() {
        return class_2960.method_60655("luckyhands", "textures/entity/illusion_card_projectile.png");
    }

    /* ===============================================
     * 追踪用数据
     * =========================================== */
    private static final class_2940<class_1799> CARD_STACK =
            class_2945.method_12791(IllusionCardProjectileEntity.class,
                    class_2943.field_13322);

    /**
     * Synced flag taken from the factory argument, saved as Simulated in NBT and exposed through
     * isSimulated.
     */
    private static final class_2940<Boolean> SIMULATED =
            class_2945.method_12791(IllusionCardProjectileEntity.class,
                    class_2943.field_13323);

    /* ===============================================
     * 動作用パラメータ
     * =========================================== */
    private static final int   CLOUD_TICKS       = 60;
    /**
     * Its square, 45.5625, is the squared-distance limit for both the owner check and the target
     * check.
     */
    private static final float CLOUD_RADIUS      = 6.75f;   // 直径13.5ブロック
    private static final int   PARTICLES_PER_TICK= 70;
    private static final int   SMOKE_COUNT       = 6;      // sweep cloud
    private static final int   LARGE_SMOKE_COUNT = 3;      // rise cloud
    /**
     * 400 ticks. It is reapplied on every cloud tick while the owner is inside, so it lasts up to
     * 20 seconds after the owner steps out.
     */
    private static final int    OWNER_INVIS_TICKS = 20 * 20; // 20秒

    /**
     * While cloudActive is false, tick runs only the base projectile logic. cloudCenter stays the
     * zero vector until startCloud sets it.
     */
    private boolean cloudActive  = false;
    private int     cloudTimeLeft= 0;
    private class_243   cloudCenter  = class_243.field_1353;
    private float rotation; // 回転角度

    /* ===============================================
     * コンストラクタ群
     * =========================================== */
    public IllusionCardProjectileEntity(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
        // Defaults for the pickup setting and the base item stack; create overwrites both.
        this.field_7572 = class_1665.class_1666.field_7592;
        this.method_57313(ModItems.ILLUSION_CARD.method_7854());
    }

    /** 投擲時に使うファクトリ */
    public static IllusionCardProjectileEntity create(class_1937 world, class_1309 shooter,
                                                      class_1799 cardStack, boolean simulated) {

        IllusionCardProjectileEntity proj =
                new IllusionCardProjectileEntity(ModEntities.ILLUSION_CARD_PROJECTILE, world);

        proj.method_7432(shooter);
        // Spawns 0.1 below the shooter's eye height, not at the feet.
        proj.method_23327(shooter.method_23317(), shooter.method_23320() - 0.1D, shooter.method_23321());

        // One copy feeds both the tracker and the base stack, so later changes to the caller's
        // stack don't reach the entity.
        class_1799 copy = cardStack.method_7972();      // ★ Stack を丸ごと保管
        proj.field_6011.method_12778(CARD_STACK, copy);
        proj.method_57313(copy);
        proj.field_6011.method_12778(SIMULATED, simulated);
        proj.field_7572 = class_1665.class_1666.field_7592;
        return proj;
    }

    /** 引数なしで呼ぶ用 */
    public static IllusionCardProjectileEntity create(class_1937 world, class_1309 shooter) {
        // 単にITEMのデフォルトカードを使う
        return create(world, shooter, new class_1799(ModItems.ILLUSION_CARD), false);
    }

    /* ===============================================
     * DataTracker
     * =========================================== */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Starting values for every instance, including ones loaded from saves that have no Card
        // key.
        builder.method_56912(CARD_STACK, ModItems.ILLUSION_CARD.method_7854());
        builder.method_56912(SIMULATED, false);
    }

    /* ===============================================
     * Tick
     * =========================================== */
    @Override
    public void method_5773() {
        super.method_5773();

        // The hit handlers start the cloud only on the server.
        if (!cloudActive) return;

        // サーバー側のみワールド操作
        if (!this.method_37908().method_8608() && this.method_37908() instanceof class_3218 sw) {
            tickCloud(sw);
        }

        // The countdown runs after tickCloud. A cloud started inside super.tick on its hit tick
        // therefore gets tickCloud on that same tick, leaving 59, and is discarded when the count
        // reaches 0, after 60 cloud ticks.
        cloudTimeLeft--;
        if (cloudTimeLeft <= 0) {
            this.method_31472();
        }
    }

    /* ---------- 雲生成開始 ---------- */
    private void startCloud(class_243 center) {
        // Repeat hits are ignored so the timer and the center are not reset.
        if (cloudActive) return;
        cloudActive  = true;
        cloudTimeLeft= CLOUD_TICKS;
        cloudCenter  = center;
        // Zeroes velocity, sets two entity flags and snaps the position to the center so the card
        // hangs where the cloud is.
        this.method_18799(class_243.field_1353);
        this.method_5875(true);
        this.method_7433(true);
        this.method_23327(center.field_1352, center.field_1351, center.field_1350);
    }

    /** 雲サーバーロジック */
    private void tickCloud(class_3218 sw) {

        /* 1) 常時：雲の中心のまわりに煙を撒く */
        for (int i = 0; i < PARTICLES_PER_TICK; ++i) {
            double angle = this.field_5974.method_43058() * Math.PI * 2;
            // Taking the square root of a uniform draw spreads the points evenly by area over the
            // disc; for example, a draw of 0.25 gives a radius of 0.5 × 6.75 = 3.375.
            double radius = Math.sqrt(this.field_5974.method_43058()) * CLOUD_RADIUS;
            double x = cloudCenter.field_1352 + Math.cos(angle) * radius;
            double z = cloudCenter.field_1350 + Math.sin(angle) * radius;
            // Heights span 0.15 to 1.35 above the center.
            double y = cloudCenter.field_1351 + 0.15 + this.field_5974.method_43058() * 1.2;
            // Each of the 70 points emits 6 particles, about 420 per tick before the larger ones
            // below.
            sw.method_14199(class_2398.field_11251, x, y, z, 6, 0.05, 0.05, 0.05, 0.01);

            // たまに大きい煙を少し混ぜてボリューム感アップ
            if (this.field_5974.method_43048(2) == 0) {
                sw.method_14199(class_2398.field_11237, x, y, z, 3, 0.04, 0.04, 0.04, 0.005);
            }
        }


        /* 2) 雲の範囲内のエンティティに Blindness & Slowness */
        class_1297 owner = this.method_24921();
        // Coarse query box, 13.5 blocks wide and reaching from 1 below to 2.5 above the center;
        // the distance check in the loop narrows it.
        class_238 cloudBox = new class_238(
                cloudCenter.field_1352 - CLOUD_RADIUS, cloudCenter.field_1351 - 1.0, cloudCenter.field_1350 - CLOUD_RADIUS,
                cloudCenter.field_1352 + CLOUD_RADIUS, cloudCenter.field_1351 + 2.5, cloudCenter.field_1350 + CLOUD_RADIUS
        );
        // オーナーが雲の中にいたら透明化
        if (owner instanceof class_1309 livingOwner && owner.method_5805() && livingOwner.method_5707(this.cloudCenter) <= (CLOUD_RADIUS * CLOUD_RADIUS)) {
            livingOwner.method_6092(new class_1293(
                    class_1294.field_5905, OWNER_INVIS_TICKS, 0, true, false, true));
        }
        // The filter skips dead entities and the owner; if there is no owner, every living entity
        // in range is affected.
        for (class_1309 target : sw.method_8390(
                class_1309.class, cloudBox,
                e -> e.method_5805() && e != owner)) {

            // 距離の二乗で Box より正確に円形判定
            if (target.method_5707(cloudCenter) > (CLOUD_RADIUS * CLOUD_RADIUS)) continue;

            // 短時間の効果を毎tick更新
            target.method_6092(new class_1293(
                    class_1294.field_5919, 25, 0, true, false, true));
            target.method_6092(new class_1293(
                    class_1294.field_5909, 25, 1, true, false, true));
        }


    }
    /* エンティティヒット時 */
    protected void method_7454(class_3966 r) {
        // There is no super call, so an entity hit does nothing here except start the cloud at the
        // hit point, on the server.
        if (!this.method_37908().method_8608()) startCloud(r.method_17784());
    }

    /* ブロックヒット時 */
    @Override
    protected void method_24920(class_3965 r) {
        super.method_24920(r);
        if (!this.method_37908().method_8608()) {
            // Pushes the hit point 0.05 along the struck face's normal so the center sits just
            // outside the block; for example, a top-face hit at y=64.0 gives 64.05.
            class_243 center = r.method_17784().method_1019(
                    class_243.method_24954(r.method_17780().method_10163()).method_1021(0.05));
            startCloud(center);
        }
    }

    /* ===============================================
     * CardProjectileRenderable 実装
     * =========================================== */
    @Override public class_1799 getCardStack()       { return this.field_6011.method_12789(CARD_STACK); }
    public boolean   isSimulated()        { return this.field_6011.method_12789(SIMULATED); }
    /**
     * Fixed render hints: always spinning, fully opaque and full size.
     */
    @Override public boolean   isGrounded()         { return false; }  // いつも回転モード
    @Override public float     getCurrentAlpha()    { return 1.0f; }   // 透明なし
    @Override public float     getCurrentScale()    { return 1.0f; }   // 縮小なし
    @Override public float getRenderingRotation() {
        // 10度ずつ回転
        rotation += 10f;
        if (rotation >= 360f) {
            rotation = 0f; // 360度に達したらリセット
        }
        return rotation;
    }
    /* ===============================================
     * Miscellaneous
     * =========================================== */
    protected class_1799 method_7445()      { return this.getCardStack().method_7972(); }
    /**
     * The item form above is a copy of the tracked card; this one is the default card.
     */
    protected class_1799 method_57314() { return ModItems.ILLUSION_CARD.method_7854(); }
    /**
     * While the cloud is active this returns no entity collision, so the frozen card cannot
     * trigger further entity hits.
     */
    @Override @Nullable protected class_3966 method_7434(class_243 cur, class_243 next) {
        // 雲生成中はエンティティに当たらない
        return cloudActive ? null : super.method_7434(cur, next);
    }

    /**
     * Pickup is refused, and player contact does nothing.
     */
    protected boolean method_34713(class_1657 player)       { return false; } // 取れない
    public void method_5694(class_1657 player)  { /*  pick-up 禁止  */ }
    protected float getDragInAir()                         { return 0.99F; }  // 空気抵抗

    /* ===============================================
     * NBTシリアライズ／デシリアライズ
     * =========================================== */
    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Card is optional. A value that fails to parse falls back to the default card, and when
        // the key is absent the tracker keeps its current stack.
        if (nbt.method_10545("Card")) {
            // The ops carry the world's registry access, which the item stack codec uses.
            class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560,
                    this.method_37908().method_30349());
            class_1799 stack = class_1799.field_24671.parse(ops, nbt.method_10580("Card"))
                    .result()
                    .orElse(ModItems.ILLUSION_CARD.method_7854());
            this.field_6011.method_12778(CARD_STACK, stack);
        }
        // Missing boolean and int keys read as false and 0, so a save without these keys resumes
        // with no cloud.
        this.field_6011.method_12778(SIMULATED, nbt.method_10577("Simulated"));
        cloudActive   = nbt.method_10577("CloudActive");
        cloudTimeLeft = nbt.method_10550("CloudTimeLeft");
        // Only CloudX is checked; the write always stores all three coordinates together.
        if (nbt.method_10545("CloudX")) {
            cloudCenter = new class_243(nbt.method_10574("CloudX"),
                    nbt.method_10574("CloudY"),
                    nbt.method_10574("CloudZ"));
        } else {
            cloudCenter = class_243.field_1353;
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560,
                this.method_37908().method_30349());
        // If encoding fails, an empty compound is written in its place.
        nbt.method_10566("Card", class_1799.field_24671.encodeStart(ops, this.getCardStack())
                .result().orElseGet(class_2487::new));
        nbt.method_10556("Simulated", this.field_6011.method_12789(SIMULATED));
        nbt.method_10556("CloudActive", cloudActive);
        nbt.method_10569("CloudTimeLeft", cloudTimeLeft);
        // The center is always written, as the zero vector before any hit.
        nbt.method_10549("CloudX", cloudCenter.field_1352);
        nbt.method_10549("CloudY", cloudCenter.field_1351);
        nbt.method_10549("CloudZ", cloudCenter.field_1350);
    }
}
