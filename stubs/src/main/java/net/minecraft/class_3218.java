// Stand-in for Minecraft's ServerWorld (server.world.ServerWorld).
package net.minecraft;

import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStates;
    private final java.util.Random particleRandom = new java.util.Random(0);

    public class_3218(MinecraftServer server, Path dataDirectory) {
        super(false);
        this.server = server;
        this.persistentStates = new class_26(dataDirectory);
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public class_26 method_17983() {
        return persistentStates;
    }

    public void method_18765(BooleanSupplier shouldKeepTicking) {
        time++;
        tickEntities();
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<class_3222> method_18456() {
        return (List<class_3222>) super.method_18456();
    }

    /**
     * Spawns the particles for the players of this world: with a count of 0 one particle moving by the offsets
     * times the speed, else that many spread by the offsets.
     */
    public int method_14199(class_2394 effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        for (class_3222 player : method_18456()) {
            class_3244.Link link = player.field_13987.link;
            if (link == null) continue;
            if (count == 0) {
                link.addParticle(effect, x, y, z, dx * speed, dy * speed, dz * speed);
                continue;
            }
            for (int i = 0; i < count; i++) {
                link.addParticle(effect, x + gaussian() * dx, y + gaussian() * dy, z + gaussian() * dz,
                        gaussian() * speed, gaussian() * speed, gaussian() * speed);
            }
        }
        return count;
    }

    private double gaussian() {
        return particleRandom.nextGaussian();
    }
}
