// Stand-in for Minecraft's TooltipBackgroundRenderer (client.gui.tooltip.TooltipBackgroundRenderer): a tooltip's background and border, drawn as gradient fills.
package net.minecraft;

public final class class_8002 {
    public static final int field_41694 = 0xF0100818; // BACKGROUND_COLOR
    public static final int field_41695 = 0x604830F0; // START_Y_BORDER_COLOR
    public static final int field_41696 = 0x60201878; // END_Y_BORDER_COLOR
    /** How far the background reaches beyond the content on each side. */
    private static final int MARGIN = 3;

    private class_8002() {
    }

    /** Fills the background around the content box, then a one-pixel border whose colour runs from top to bottom. */
    public static void method_47946(class_332 context, int x, int y, int width, int height, int z) {
        int left = x - MARGIN;
        int top = y - MARGIN;
        int right = x + width + MARGIN;
        int bottom = y + height + MARGIN;
        context.method_33284(left, top, right, bottom, z, field_41694, field_41694);
        context.method_33284(left, top, right, top + 1, z, field_41695, field_41695);
        context.method_33284(left, bottom - 1, right, bottom, z, field_41696, field_41696);
        context.method_33284(left, top + 1, left + 1, bottom - 1, z, field_41695, field_41696);
        context.method_33284(right - 1, top + 1, right, bottom - 1, z, field_41695, field_41696);
    }
}
