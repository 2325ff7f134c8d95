// Stand-in for Minecraft's ScreenHandler (screen.ScreenHandler): nothing to send, as client and server share the stacks.
package net.minecraft;

public class class_1703 {
    public void method_7623() {
    }
}
