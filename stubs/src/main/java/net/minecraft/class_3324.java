// Stand-in for Minecraft's PlayerManager (server.PlayerManager): the players on the server.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    /** A player joins and is placed in the overworld at the position. */
    public class_3222 join(String name, double x, double y, double z) {
        class_3222 player = new class_3222(server, server.method_30002(), name);
        player.method_5808(x, y, z, 0.0F, 0.0F);
        players.add(player);
        server.method_30002().method_8649(player);
        return player;
    }

    /** The player leaves: the mods are told, then the player is gone from the list and the world. */
    public void method_14611(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        players.remove(player);
        player.method_37908().removeEntity(player);
    }

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) return player;
        }
        return null;
    }

    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 player : new ArrayList<>(players)) player.method_7353(message, overlay);
    }
}
