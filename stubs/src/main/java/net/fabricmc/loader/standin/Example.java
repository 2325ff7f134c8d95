// Stand-in host's example: starts the loader, an integrated server and its client, and throws a card at a zombie.
package net.fabricmc.loader.standin;

import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class Example {
    private Example() {
    }

    /** Only the loader is named here: no game class may load before its transformer is in place. */
    public static void main(String[] args) throws Exception {
        StandInLoader.launch();
        Game.run(Files.createTempDirectory("luckyhands-world"));
    }

    private static final class Game {
        static void run(Path worldFolder) {
            MinecraftServer server = new MinecraftServer(worldFolder);
            server.start();
            server.method_30002().setGroundLevel(64);
            class_3222 player = server.method_3760().join("Player", 0.5, 64, 0.5);
            class_310 client = class_310.method_1551();
            client.join(server, player);

            class_1309 zombie = class_1299.ZOMBIE.method_5883(server.method_30002());
            zombie.method_5808(0.5, 64, 6.5, 180.0F, 0.0F);
            server.method_30002().method_8649(zombie);
            System.out.println("Zombie health before: " + zombie.method_6032());

            player.method_31548().field_7547.set(0, new net.minecraft.class_1799(
                    net.minecraft.class_7923.field_41178.method_10223(net.minecraft.class_2960.method_60655("luckyhands", "card")), 3));
            player.method_5808(0.5, 64, 0.5, 0.0F, 0.0F);
            player.field_13987.useItem(class_1268.field_5808);
            for (int tick = 0; tick < 20; tick++) {
                server.method_3748(() -> true);
                client.method_1574();
            }
            System.out.println("Zombie health after:  " + zombie.method_6032());
            System.out.println("Cards left in hand:   " + player.method_6047().method_7947());
            server.method_3782();
        }
    }
}
