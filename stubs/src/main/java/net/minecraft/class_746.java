// Stand-in for Minecraft's ClientPlayerEntity (client.network.ClientPlayerEntity): the player the client plays as.
package net.minecraft;

public class class_746 extends class_742 {
    public class_746(class_638 world, String name) {
        super(world, name);
    }
}
