// Stand-in for Minecraft's DrawContext (client.gui.DrawContext): GUI drawing, recorded (textures, fills, text) instead of sent to the GPU.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class class_332 {
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int LINE_HEIGHT = 10;
    /** The extra space below a tooltip's first line (the name). */
    private static final int TITLE_GAP = 2;
    /** A tooltip's box starts this far right of and above the point it is drawn at. */
    private static final int TOOLTIP_OFFSET = 12;
    private static final int TOOLTIP_Z = 400;
    /** What a translation key looks like: dot-separated words with no spaces, e.g. item.luckyhands.card. */
    private static final Pattern KEY = Pattern.compile("[A-Za-z0-9_]+(\\.[A-Za-z0-9_/-]+)+");

    private final class_310 client;
    private final List<TexturedQuad> texturedQuads = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private final List<Text> texts = new ArrayList<>();

    public class_332(class_310 client) {
        this.client = client;
    }

    /** Draws a region of the texture, tinted with the current shader colour; a texture of the mod must exist. */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        class_3300.read(texture);
        texturedQuads.add(new TexturedQuad(texture, x, y, u, v, width, height, textureWidth, textureHeight,
                RenderSystem.getShaderColor(), RenderSystem.isBlendEnabled()));
    }

    /** Fills the rectangle with a colour running from colorStart at the top to colorEnd at the bottom (ARGB). */
    public void method_33284(int startX, int startY, int endX, int endY, int z, int colorStart, int colorEnd) {
        fills.add(new Fill(startX, startY, endX, endY, z, colorStart, colorEnd));
    }

    /** Fills the rectangle with one colour (ARGB). */
    public void method_51737(int x1, int y1, int x2, int y2, int z, int color) {
        fills.add(new Fill(x1, y1, x2, y2, z, color, color));
    }

    /** Draws the text and returns the x where it ends. */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x, y, color, shadow));
        return x + textRenderer.method_1727(text);
    }

    /** The stack's tooltip lines (translated) in a box whose background and border come from TooltipBackgroundRenderer. */
    public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) {
        List<String> lines = new ArrayList<>();
        for (class_2561 line : stack.method_7950(class_1792.class_9635.field_51353, client.field_1724, class_1836.field_41070)) {
            lines.add(translate(line.getString()));
        }
        int width = 0;
        for (String line : lines) width = Math.max(width, textRenderer.method_1727(line));
        int height = lines.size() * LINE_HEIGHT - (LINE_HEIGHT - textRenderer.field_2000) + (lines.size() > 1 ? TITLE_GAP : 0);
        int left = x + TOOLTIP_OFFSET;
        int top = y - TOOLTIP_OFFSET;
        class_8002.method_47946(this, left, top, width, height, TOOLTIP_Z);
        int lineY = top;
        for (int i = 0; i < lines.size(); i++) {
            method_51433(textRenderer, lines.get(i), left, lineY, TEXT_COLOR, true);
            lineY += LINE_HEIGHT + (i == 0 ? TITLE_GAP : 0);
        }
    }

    /**
     * A translation key of a namespace with registered items (other than "minecraft", whose assets are not here) is
     * looked up in assets/<ns>/lang/en_us.json, and a key missing there fails; other text stays as it is.
     */
    private static String translate(String text) {
        if (!KEY.matcher(text).matches()) return text;
        String namespace = text.split("\\.")[1];
        if (namespace.equals("minecraft")) return text;
        boolean modNamespace = class_7923.field_41178.method_10235().stream().anyMatch(id -> id.method_12836().equals(namespace));
        if (!modNamespace) return text;
        String lang = class_3300.read(class_2960.method_60655(namespace, "lang/en_us.json"));
        JsonObject entries = new JsonParser().parse(lang).getAsJsonObject();
        if (!entries.has(text)) throw new IllegalStateException("Missing translation " + text + " in assets/" + namespace + "/lang/en_us.json");
        return entries.get(text).getAsString();
    }

    public List<TexturedQuad> texturedQuads() {
        return Collections.unmodifiableList(texturedQuads);
    }

    public List<Fill> fills() {
        return Collections.unmodifiableList(fills);
    }

    public List<Text> texts() {
        return Collections.unmodifiableList(texts);
    }

    /** A drawn texture region with the shader colour (red, green, blue, alpha) and blending at the time. */
    public record TexturedQuad(class_2960 texture, int x, int y, float u, float v, int width, int height,
                               int textureWidth, int textureHeight, float[] shaderColor, boolean blend) {
    }

    public record Fill(int startX, int startY, int endX, int endY, int z, int colorStart, int colorEnd) {
    }

    public record Text(String text, int x, int y, int color, boolean shadow) {
    }
}
