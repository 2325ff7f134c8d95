/*
 * Declares the mod's network messages: five field-less client-to-server requests and one
 * server-to-client record carrying the crown's cooldown and mode timers. register() adds each ID
 * and codec to Fabric's payload registry for its direction. ModServerNetworking attaches a
 * receiver to SummonCalledBladePayload's ID that moves onto the server thread and calls
 * TheTrickstersBladeItem.trySummonCalledBlade for the sending player. A payload can only be sent
 * in the direction it is registered under here.
 */
package net.velmevia.luckyhands.util.crown;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class ModPackets {

    /**
     * Each record's ID is registered together with its own codec, so the ID and the codec stay
     * paired on both ends of the connection.
     */
    public static void register() {
        PayloadTypeRegistry.playC2S().register(ToggleStrengthPayload.ID, ToggleStrengthPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ToggleDrainPayload.ID, ToggleDrainPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(FireStunShotPayload.ID, FireStunShotPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SummonCalledBladePayload.ID, SummonCalledBladePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DashPayload.ID, DashPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CrownHudSyncPayload.ID, CrownHudSyncPayload.CODEC);
    }

    /**
     * Carries no fields, so the packet's ID alone is the message; the codec writes no data and
     * always decodes to the single instance built below.
     */
    public record ToggleStrengthPayload() implements class_8710 {
        public static final class_8710.class_9154<ToggleStrengthPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("luckyhands", "toggle_strength"));
        public static final class_9139<class_9129, ToggleStrengthPayload> CODEC =
                class_9139.method_56431(new ToggleStrengthPayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Field-less like ToggleStrengthPayload; only the ID sets it apart.
     */
    public record ToggleDrainPayload() implements class_8710 {
        public static final class_8710.class_9154<ToggleDrainPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("luckyhands", "toggle_drain"));
        public static final class_9139<class_9129, ToggleDrainPayload> CODEC =
                class_9139.method_56431(new ToggleDrainPayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Another field-less request, distinguished from the others only by its ID.
     */
    public record FireStunShotPayload() implements class_8710 {
        public static final class_8710.class_9154<FireStunShotPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("luckyhands", "fire_stun_shot"));
        public static final class_9139<class_9129, FireStunShotPayload> CODEC =
                class_9139.method_56431(new FireStunShotPayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Client request that the server attempts to summon the called blade. */
    public record SummonCalledBladePayload() implements class_8710 {
        public static final class_8710.class_9154<SummonCalledBladePayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("luckyhands", "summon_called_blade"));
        public static final class_9139<class_9129, SummonCalledBladePayload> CODEC =
                class_9139.method_56431(new SummonCalledBladePayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Field-less request whose ID path is "crown_dash" rather than the record's own name.
     */
    public record DashPayload() implements class_8710 {
        public static final class_8710.class_9154<DashPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("luckyhands", "crown_dash"));
        public static final class_9139<class_9129, DashPayload> CODEC =
                class_9139.method_56431(new DashPayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Pairs each remaining count with its total, once for the cooldown and once for the active
     * mode, so the receiver gets both numbers of each pair in one packet.
     */
    public record CrownHudSyncPayload(int cooldownRemaining, int cooldownTotal,
                                      byte modeOrdinal, int modeRemaining, int modeTotal) implements class_8710 {
        public static final class_8710.class_9154<CrownHudSyncPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("luckyhands", "crown_hud_sync"));
        public static final class_9139<class_9129, CrownHudSyncPayload> CODEC =
                new class_9139<class_9129, CrownHudSyncPayload>() {
                    @Override
                    public CrownHudSyncPayload decode(class_9129 b) {
                        // Java evaluates constructor arguments left to right, so the reads happen
                        // in field order; they must stay in the same order as the writes in
                        // encode, or the values land in the wrong fields.
                        return new CrownHudSyncPayload(b.method_10816(), b.method_10816(), b.readByte(),
                                b.method_10816(), b.method_10816());
                    }

                    @Override
                    public void encode(class_9129 b, CrownHudSyncPayload v) {
                        b.method_10804(v.cooldownRemaining());
                        b.method_10804(v.cooldownTotal());
                        // The mode is held as a byte, so its ordinal must fit in -128..127 before
                        // the record is built.
                        b.method_52997(v.modeOrdinal());
                        b.method_10804(v.modeRemaining());
                        b.method_10804(v.modeTotal());
                    }
                };

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
