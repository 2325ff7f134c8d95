// Stand-in for Minecraft's RenderTickCounter (client.render.RenderTickCounter): how far the frame is between two ticks.
package net.minecraft;

public interface class_9779 {
}
