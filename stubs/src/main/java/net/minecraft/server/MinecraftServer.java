// Stand-in for Minecraft's MinecraftServer: one world in a world folder, players, tasks and the tick loop with Fabric's events.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5218;

public class MinecraftServer {
    private final Path worldDirectory;
    private final class_3324 playerManager = new class_3324(this);
    private class_3218 overworld;

    public MinecraftServer(Path worldDirectory) {
        this.worldDirectory = worldDirectory;
    }

    /** Loads the world and tells the mods the server has started. */
    public void start() {
        method_3735();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public void method_3735() {
        overworld = new class_3218(this, worldDirectory.resolve("data"));
    }

    public void method_3748(BooleanSupplier shouldKeepTicking) {
        for (class_3218 world : method_3738()) {
            world.method_18765(shouldKeepTicking);
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Tells the mods the server is stopping, then saves the world's states. */
    public void method_3782() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        overworld.method_17983().method_125();
    }

    /** Runs the task: everything here runs on the one server thread. */
    public void execute(Runnable task) {
        task.run();
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    public Path method_27050(class_5218 path) {
        return worldDirectory.resolve(path.method_27423()).normalize();
    }

}
