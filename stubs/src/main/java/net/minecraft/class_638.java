// Stand-in for Minecraft's ClientWorld (client.world.ClientWorld): the client's view of the world.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    public class_638() {
        super(true);
    }

    /** A client world has no server. */
    @Override
    public MinecraftServer method_8503() {
        return null;
    }
}
