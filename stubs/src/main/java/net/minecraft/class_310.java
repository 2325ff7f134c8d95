// Stand-in for Minecraft's MinecraftClient (client.MinecraftClient): the integrated client with its player, world, tasks, tick, HUD pass and entity render pass.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.server.MinecraftServer;

public final class class_310 {
    private static final int SCALED_WIDTH = 427;
    private static final int SCALED_HEIGHT = 240;
    private static class_310 instance;
    public class_746 field_1724; // player
    public class_638 field_1687; // world
    /** The particle manager of the joined world; null before joining. */
    public class_702 field_1713; // particleManager
    public final class_327 field_1772 = new class_327(); // textRenderer
    private final class_1041 window = new class_1041(SCALED_WIDTH, SCALED_HEIGHT);
    private final class_4184 camera = new class_4184();
    private final List<Runnable> tasks = new ArrayList<>();
    private class_3222 serverPlayer;
    private class_918 itemRenderer;
    private class_898 entityRenderDispatcher;

    private class_310() {
    }

    public static class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Runs the task at the start of the next client tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * Joins the server as its player: a client world with a client player where the server player stands, a particle
     * manager, and the connection through which the server sends payloads and particles to this client.
     */
    public void join(MinecraftServer server, class_3222 serverPlayer) {
        if (!server.method_3760().method_14571().contains(serverPlayer)) {
            throw new IllegalArgumentException(serverPlayer.getName() + " is not a player of this server");
        }
        this.serverPlayer = serverPlayer;
        field_1687 = new class_638();
        field_1724 = new class_746(field_1687, serverPlayer.getName());
        field_1724.method_5826(serverPlayer.method_5667());
        field_1687.method_8649(field_1724);
        field_1713 = new class_702(field_1687);
        followServerPlayer();
        serverPlayer.field_13987.link = new class_3244.Link() {
            @Override
            public void receivePayload(class_2960 id, class_9129 buf) {
                ClientPlayNetworking.receive(id, buf);
            }

            @Override
            public void addParticle(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
                field_1713.method_3056(effect, x, y, z, vx, vy, vz);
            }
        };
    }

    /** The server's player this client plays as; null before joining. */
    public class_3222 serverPlayer() {
        return serverPlayer;
    }

    /** One client tick: the queued tasks, the player as the server has it, the particles, then END_CLIENT_TICK. */
    public void method_1574() {
        List<Runnable> due = new ArrayList<>(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
        if (field_1724 != null) followServerPlayer();
        if (field_1713 != null) field_1713.method_3057();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** The client's view of its player: where the server player stands and looks, and copies of its inventory. */
    private void followServerPlayer() {
        field_1724.method_5808(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(),
                serverPlayer.method_36454(), serverPlayer.method_36455());
        class_1661 from = serverPlayer.method_31548();
        class_1661 to = field_1724.method_31548();
        copyStacks(from.field_7547, to.field_7547);
        copyStacks(from.field_7548, to.field_7548);
        copyStacks(from.field_7544, to.field_7544);
        to.field_7545 = from.field_7545;
        camera.focus(field_1724);
    }

    private static void copyStacks(List<class_1799> from, List<class_1799> to) {
        for (int i = 0; i < from.size(); i++) to.set(i, from.get(i).method_7972());
    }

    /** The HUD pass of one frame: HudRenderCallback draws into a fresh recording DrawContext, which is returned. */
    public class_332 renderHud() {
        class_332 context = new class_332(this);
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779() {
        });
        return context;
    }

    /**
     * The world render pass for one entity: the camera at the player's eyes, the entity drawn through its registered
     * renderer at its place relative to the camera with its light; returns what was drawn. Fails when a renderer
     * leaves the matrices unbalanced.
     */
    public RecordingVertexConsumers renderEntity(class_1297 entity, float tickDelta) {
        if (field_1724 == null) throw new IllegalStateException("The client has not joined a server");
        camera.focus(field_1724);
        class_898 dispatcher = method_1561();
        class_243 cam = camera.method_19326();
        RecordingVertexConsumers vertexConsumers = new RecordingVertexConsumers();
        class_4587 matrices = new class_4587();
        float yaw = class_3532.method_16439(tickDelta, entity.field_5982, entity.method_36454());
        dispatcher.method_3954(entity, entity.method_23317() - cam.field_1352, entity.method_23318() - cam.field_1351,
                entity.method_23321() - cam.field_1350, yaw, tickDelta, matrices, vertexConsumers,
                dispatcher.method_23839(entity, tickDelta));
        if (!matrices.method_22911()) throw new IllegalStateException("The renderer of " + entity + " left pushed matrices");
        return vertexConsumers;
    }

    /** The item renderer, with every item's model loaded when first asked for. */
    public class_918 method_1480() {
        if (itemRenderer == null) itemRenderer = new class_918(new class_1092(new class_1088()));
        return itemRenderer;
    }

    /** The entity render dispatcher, made when first asked for from the renderers registered by then. */
    public class_898 method_1561() {
        if (entityRenderDispatcher == null) entityRenderDispatcher = new class_898(method_1480(), camera);
        return entityRenderDispatcher;
    }
}
