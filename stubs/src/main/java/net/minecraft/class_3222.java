// Stand-in for Minecraft's ServerPlayerEntity (server.network.ServerPlayerEntity).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    public final class_3244 field_13987 = new class_3244(this);
    public final List<class_2561> messages = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
    }

    @Override
    public MinecraftServer method_5682() {
        return server;
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public boolean method_7336(class_1934 mode) {
        if (gameMode == mode) return false;
        gameMode = mode;
        method_31549().field_7477 = mode == class_1934.CREATIVE;
        return true;
    }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        if (world != method_37908()) {
            method_37908().removeEntity(this);
            setWorld(world);
            world.method_8649(this);
        }
        method_5808(x, y, z, yaw, pitch);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }
}
