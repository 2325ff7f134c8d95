// Stand-in for Fabric API's ServerPlayNetworking: payloads to and from the players' clients, through their codecs.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5455;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    /** Encodes the payload and hands it to the player's client, if the player has one here. */
    public static void send(class_3222 player, class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_9129 buf = new class_9129(Unpooled.buffer(), class_5455.BUILTIN);
        PayloadTypeRegistry.playS2C().<class_8710>codec(id).encode(buf, payload);
        if (player.field_13987.link != null) player.field_13987.link.receivePayload(id, buf);
    }

    /** A payload that arrived from the player's client: decoded and handed to its receiver. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_3222 player, class_2960 id, class_9129 buf) {
        T payload = PayloadTypeRegistry.playC2S().<T>codec(id).decode(buf);
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(id);
        if (handler != null) handler.receive(payload, new Context() {
            @Override
            public MinecraftServer server() {
                return player.method_5682();
            }

            @Override
            public class_3222 player() {
                return player;
            }
        });
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }
}
