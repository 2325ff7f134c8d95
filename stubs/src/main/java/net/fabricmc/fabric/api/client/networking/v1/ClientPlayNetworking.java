// Stand-in for Fabric API's ClientPlayNetworking: payloads to and from the server, through their codecs.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5455;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    /** Encodes the payload and hands it to the server as coming from the player this client plays as. */
    public static void send(class_8710 payload) {
        class_3222 player = class_310.method_1551().serverPlayer();
        if (player == null) throw new IllegalStateException("Cannot send " + payload.method_56479().id() + ": the client has not joined a server");
        class_2960 id = payload.method_56479().id();
        class_9129 buf = new class_9129(Unpooled.buffer(), class_5455.BUILTIN);
        PayloadTypeRegistry.playC2S().<class_8710>codec(id).encode(buf, payload);
        ServerPlayNetworking.receive(player, id, buf);
    }

    /** A payload that arrived from the server: decoded and handed to its receiver, if one is registered. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_2960 id, class_9129 buf) {
        T payload = PayloadTypeRegistry.playS2C().<T>codec(id).decode(buf);
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(id);
        if (handler == null) return;
        class_310 client = class_310.method_1551();
        handler.receive(payload, new Context() {
            @Override
            public class_310 client() {
                return client;
            }
        });
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();
    }
}
