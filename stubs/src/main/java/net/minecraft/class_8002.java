// Stand-in for Minecraft's TooltipBackgroundRenderer (client.gui.tooltip.TooltipBackgroundRenderer): a tooltip's background and border.
package net.minecraft;

public final class class_8002 {
    public static final int field_41694 = 0xF0100818; // BACKGROUND_COLOR
    public static final int field_41695 = 0x604830F0; // START_Y_BORDER_COLOR
    public static final int field_41696 = 0x60201878; // END_Y_BORDER_COLOR
    /** How far the background reaches beyond the content on each side. */
    private static final int MARGIN = 3;

    private class_8002() {
    }

    /** Fills the background around the content box with a line of its colour outside it, then a one-pixel border inside it. */
    public static void method_47946(class_332 context, int x, int y, int width, int height, int z) {
        int left = x - MARGIN;
        int top = y - MARGIN;
        int outerWidth = width + 2 * MARGIN;
        int outerHeight = height + 2 * MARGIN;
        method_47950(context, left, top, outerWidth, outerHeight, z, field_41694);
        method_47951(context, left, top - 1, outerWidth, z, field_41694);
        method_47951(context, left, top + outerHeight, outerWidth, z, field_41694);
        method_47949(context, left - 1, top, outerHeight, z, field_41694);
        method_47949(context, left + outerWidth, top, outerHeight, z, field_41694);
        method_47948(context, left, top, outerWidth, outerHeight, z, field_41695, field_41696);
    }

    /** The sides run from the start colour to the end colour; the top takes the start colour, the bottom the end colour. */
    private static void method_47948(class_332 context, int x, int y, int width, int height, int z, int startColor, int endColor) {
        method_47947(context, x, y + 1, height - 2, z, startColor, endColor);
        method_47947(context, x + width - 1, y + 1, height - 2, z, startColor, endColor);
        method_47951(context, x, y, width, z, startColor);
        method_47951(context, x, y + height - 1, width, z, endColor);
    }

    private static void method_47947(class_332 context, int x, int y, int height, int z, int startColor, int endColor) {
        context.method_33284(x, y, x + 1, y + height, z, startColor, endColor);
    }

    private static void method_47949(class_332 context, int x, int y, int height, int z, int color) {
        context.method_51737(x, y, x + 1, y + height, z, color);
    }

    private static void method_47951(class_332 context, int x, int y, int width, int z, int color) {
        context.method_51737(x, y, x + width, y + 1, z, color);
    }

    private static void method_47950(class_332 context, int x, int y, int width, int height, int z, int color) {
        context.method_51737(x, y, x + width, y + height, z, color);
    }
}
