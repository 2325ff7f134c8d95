// Stand-in for Minecraft's TextRenderer (client.font.TextRenderer): text measured at a fixed width per character.
package net.minecraft;

public class class_327 {
    private static final int CHARACTER_WIDTH = 6;
    public final int field_2000 = 9; // fontHeight

    /** The width in pixels; formatting codes (a section sign and the character after it) take no room. */
    public int method_1727(String text) {
        int characters = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') i++;
            else characters++;
        }
        return characters * CHARACTER_WIDTH;
    }
}
