package net.velmevia.luckyhands;

import java.nio.file.Path;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * A running game for a test, as the host runs it: an integrated server whose world has flat stone
 * ground up to y 64, one player standing at (0.5, 64, 0.5) looking along +z, and the client playing as
 * that player.
 */
final class Game implements AutoCloseable {
    final Path folder;
    final MinecraftServer server;
    final class_3218 world;
    final class_3222 player;
    final class_310 client = class_310.method_1551();

    private Game(Path folder) {
        this.folder = folder;
        this.server = new MinecraftServer(folder);
        server.start();
        this.world = server.method_30002();
        world.setGroundLevel(64);
        this.player = join("Player", 0.5, 0.5);
        client.join(server, player);
    }

    static Game start(Path folder) {
        return new Game(folder);
    }

    /** Stops this server, saving the world, and starts it again from the same folder. */
    Game restart() {
        close();
        return new Game(folder);
    }

    class_3222 join(String name, double x, double z) {
        return server.method_3760().join(name, x, 64, z);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.method_3748(() -> true);
            client.method_1574();
        }
    }

    <T extends class_1297> T spawn(class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(world);
        entity.method_5808(x, y, z, 0.0F, 0.0F);
        world.method_8649(entity);
        return entity;
    }

    static class_1792 item(String name) {
        return class_7923.field_41178.method_10223(class_2960.method_60655("luckyhands", name));
    }

    /** Puts a stack in the player's main hand and returns it. */
    class_1799 hold(class_1792 item, int count) {
        class_1799 stack = new class_1799(item, count);
        player.method_6122(class_1268.field_5808, stack);
        return stack;
    }

    /** A right click with the main hand, as the client's request reaches the server. */
    class_1269 use() {
        return player.field_13987.useItem(class_1268.field_5808);
    }

    void look(float yaw, float pitch) {
        player.method_36456(yaw);
        player.method_36457(pitch);
    }

    @Override
    public void close() {
        server.method_3782();
    }
}
