/*
 * Mirrors the crown's active-mode and cooldown timers on the client and draws them as a bar just
 * below the screen center. A network receiver overwrites the mirrored fields from each sync
 * payload. A client tick handler counts them down by one per tick between syncs, and clears them
 * all when the stack at armor index 3 is not the SMP crown. The HUD callback reads the same fields
 * through computeProgress and isReady to size the fill and decide on the pulsing glow.
 */
package net.velmevia.luckyhands.util.crown;

import com.mojang.blaze3d.systems.RenderSystem;

import net.velmevia.luckyhands.init.ModItems;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;

/**
 * Renders a HUD "progress bar" below the screen center while the SMP Crown is worn.
 *
 * While an active is running: drains 100%->0% over its duration.
 * While cooling down: fills 0%->100% as the cooldown runs out.
 * When ready (cooldown==0 and no active): full + glow.
 */
public final class CrownHudClient {
    private CrownHudClient() {}

    // Bar textures:
    //   luckyhands/textures/gui/crown_bar_empty.png
    //   luckyhands/textures/gui/crown_bar_full.png
    //   luckyhands/textures/gui/crown_bar_glow.png
    private static final class_2960 BAR_EMPTY =
    	    class_2960.method_60655("luckyhands", "textures/gui/crown_bar_empty.png");
    	private static final class_2960 BAR_FULL =
    	    class_2960.method_60655("luckyhands", "textures/gui/crown_bar_full.png");
    	private static final class_2960 BAR_GLOW =
    	    class_2960.method_60655("luckyhands", "textures/gui/crown_bar_glow.png");


    /**
     * The bar size is also passed as the texture size, so each bar texture is drawn 1:1 at 32x6.
     */
    private static final int BAR_W = 32;
    private static final int BAR_H = 6;

    // Glow texture is a bit bigger than the bar so it shows around it
    private static final int GLOW_W = 34;
    /**
     * Centering a 34x8 glow on a 32x6 bar shifts it (34-32)/2 = 1 pixel left and (8-6)/2 = 1 pixel
     * up.
     */
    private static final int GLOW_H = 8;
    private static final int GLOW_NUDGE_X = 0; // negative = left
    private static final int GLOW_NUDGE_Y = 0; // negative = up


    // Client-side mirrored state (from sync)
    private static int cooldownRemaining = 0;
    private static int cooldownTotal = 1;

    /**
     * A nonzero ordinal means an active is running, and modeRemaining/modeTotal are its ticks.
     */
    private static byte modeOrdinal = 0; // 0 = none
    private static int modeRemaining = 0;
    private static int modeTotal = 0;

    /**
     * Stays false until the first payload after the crown is put on, and isReady and the fill both
     * depend on it.
     */
    private static boolean hasSync = false;
    /**
     * wasReady and readyTicks track how long the ready state has lasted, which drives glowAlpha's
     * pulse.
     */
    private static boolean wasReady = false;
    private static int readyTicks = 0;

    public static void init() {
        // Receive server sync
        ClientPlayNetworking.registerGlobalReceiver(ModPackets.CrownHudSyncPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                // All six fields are replaced together, so each sync overrides whatever the tick
                // handler counted down locally.
                hasSync = true;
                cooldownRemaining = payload.cooldownRemaining();
                // Clamped to at least 1 so the cooldown fraction never divides by zero.
                cooldownTotal = Math.max(1, payload.cooldownTotal());

                modeOrdinal = payload.modeOrdinal();
                modeRemaining = payload.modeRemaining();
                modeTotal = payload.modeTotal();
            });
        });

        // Keep local timers moving smoothly between network syncs
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) return;

            boolean wearing = client.field_1724.method_31548().method_7372(3).method_31574(ModItems.SMP_CROWN);
            // Removing the crown wipes everything, including hasSync, so putting it back on shows
            // an empty bar until the next sync arrives.
            if (!wearing) {
                hasSync = false;
                cooldownRemaining = 0;
                cooldownTotal = 1;

                modeOrdinal = 0;
                modeRemaining = 0;
                modeTotal = 0;

                readyTicks = 0;
                wasReady = false;
                return;
            }

            // interpolate countdowns between server updates
            if (cooldownRemaining > 0) cooldownRemaining--;
            // When the active reaches zero locally, the mode is cleared without waiting for the
            // server, so the bar switches to cooldown or ready at once; e.g. modeRemaining 1
            // becomes 0 and sets modeOrdinal to 0.
            if (modeOrdinal != 0 && modeRemaining > 0) {
                modeRemaining--;
                if (modeRemaining <= 0) {
                    modeOrdinal = 0;
                    modeTotal = 0;
                }
            }

            boolean ready = isReady();
            if (ready && !wasReady) readyTicks = 0;
            wasReady = ready;

            // For example, after 25 ready ticks glowAlpha has left its steady 20-tick phase and
            // started pulsing.
            if (ready) readyTicks++;
            else readyTicks = 0;
        });

        // Draw bar
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null) return;

            boolean wearing = client.field_1724.method_31548().method_7372(3).method_31574(ModItems.SMP_CROWN);
            if (!wearing) return;

            int sw = client.method_22683().method_4486();
            int sh = client.method_22683().method_4502();

            // Integer division centers the bar, e.g. a width of 427 gives x = (427-32)/2 = 197.
            int x = (sw - BAR_W) / 2;
            
            int y = (sh / 2) + 12;   // slightly below center
         

            // Without a sync the fill is 0, and isReady is false too, so no glow is drawn.
            float progress = hasSync ? computeProgress() : 0f;
            // For example, progress 0.5 gives fillW 16, and the clamp keeps the result within
            // 0..32.
            int fillW = class_3532.method_15340((int) (BAR_W * progress), 0, BAR_W);

            RenderSystem.enableBlend();
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

            // empty bar
            drawContext.method_25290(BAR_EMPTY, x, y, 0f, 0f, BAR_W, BAR_H, BAR_W, BAR_H);

            // fill
            if (fillW > 0) {
                // Only the left fillW columns are drawn, with the texture size kept at 32x6, so
                // the fill is cropped rather than squashed.
                drawContext.method_25290(BAR_FULL, x, y, 0f, 0f, fillW, BAR_H, BAR_W, BAR_H);
            }

            // glow when ready (pulsing)
            if (isReady()) {
                float glowA = glowAlpha(); // 0..1
                // The alpha fades the glow draw, and it is reset to opaque afterwards so later HUD
                // draws are not faded.
                RenderSystem.setShaderColor(1f, 1f, 1f, glowA);

                int gx = x - (GLOW_W - BAR_W) / 2 + GLOW_NUDGE_X;
                int gy = y - (GLOW_H - BAR_H) / 2 + GLOW_NUDGE_Y;

                drawContext.method_25290(BAR_GLOW, gx, gy, 0f, 0f, GLOW_W, GLOW_H, GLOW_W, GLOW_H);

                RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            }

            RenderSystem.disableBlend();
        });
    }

    private static boolean isReady() {
        return hasSync && modeOrdinal == 0 && cooldownRemaining <= 0;
    }

    private static float computeProgress() {
        // active: drain as remaining decreases
        if (modeOrdinal != 0 && modeTotal > 0) {
            // For example, 40 of 200 ticks left gives 0.2, so the bar drains toward empty as the
            // active runs.
            return class_3532.method_15363(modeRemaining / (float) modeTotal, 0f, 1f);
        }

        // cooldown: fill up as remaining decreases
        if (cooldownRemaining > 0) {
            // For example, 30 of 120 cooldown ticks left gives rem 0.25 and progress 0.75.
            float rem = cooldownRemaining / (float) Math.max(1, cooldownTotal);
            return class_3532.method_15363(1f - rem, 0f, 1f);
        }

        // ready
        return 1f;
    }

    private static float glowAlpha() {
        // Full alpha for the first 20 ready ticks, then a sine pulse: s spans 0..1, so alpha spans
        // 0.15..1, and one pulse takes 2π/0.08 ≈ 79 ticks.
        if (readyTicks <= 20) return 1f;
        float t = (readyTicks - 20) * 0.08f;
        float s = 0.5f + 0.5f * class_3532.method_15374(t);
        return 0.15f + 0.85f * s;
    }
}
