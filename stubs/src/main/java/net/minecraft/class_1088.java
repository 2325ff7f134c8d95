// Stand-in for Minecraft's ModelLoader (client.render.model.ModelLoader): loads every item's model JSON and the texture it draws.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1088 {
    /** The model drawn for an id without one of its own. */
    public static final class_1091 field_52276 = class_1091.method_61078(class_2960.method_60655("minecraft", "missing")); // MISSING_MODEL_ID
    private final Map<class_1091, class_1087> field_5387 = new LinkedHashMap<>(); // bakedModels

    public class_1088() {
        for (class_2960 itemId : class_7923.field_41178.method_10235()) {
            method_61073(class_1091.method_61078(itemId));
        }
        method_61073(field_52276);
    }

    public Map<class_1091, class_1087> models() {
        return Collections.unmodifiableMap(field_5387);
    }

    /**
     * Loads assets/<ns>/models/item/<path>.json and the texture it draws; the game's own items ("minecraft") get a
     * plain built-in model drawing textures/item/<path>.png, since the game's assets are not here.
     */
    protected void method_61073(class_1091 id) {
        class_2960 itemId = id.id();
        class_2960 texture = itemId.method_12836().equals("minecraft")
                ? class_2960.method_60655("minecraft", "textures/item/" + itemId.method_12832() + ".png")
                : texture(itemId, class_2960.method_60655(itemId.method_12836(), "item/" + itemId.method_12832()));
        field_5387.put(id, new class_1087(id, texture));
    }

    /**
     * The texture file the model draws: its "layer0" texture, else (a model made of elements) the first texture of the
     * nearest model in the parent chain that lists any; "#name" references are followed. Parents in "minecraft" (such as
     * item/generated) are not here and end the chain.
     */
    private static class_2960 texture(class_2960 itemId, class_2960 modelId) {
        Map<String, String> textures = new LinkedHashMap<>();
        String first = null;
        for (class_2960 current = modelId; current != null; ) {
            String text = class_3300.read(class_2960.method_60655(current.method_12836(), "models/" + current.method_12832() + ".json"));
            if (text == null) break;
            JsonObject json = new JsonParser().parse(text).getAsJsonObject();
            if (json.has("textures")) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("textures").entrySet()) {
                    if (first == null) first = entry.getKey();
                    textures.putIfAbsent(entry.getKey(), entry.getValue().getAsString());
                }
            }
            current = json.has("parent") ? class_2960.method_60654(json.get("parent").getAsString()) : null;
        }
        String name = textures.containsKey("layer0") ? "layer0" : first;
        if (name == null) throw new IllegalStateException("The model of " + itemId + " names no texture");
        String ref = textures.get(name);
        for (int hops = 0; ref != null && ref.startsWith("#") && hops < textures.size(); hops++) ref = textures.get(ref.substring(1));
        if (ref == null || ref.startsWith("#")) throw new IllegalStateException("The model of " + itemId + " has an unresolved texture " + name);
        class_2960 sprite = class_2960.method_60654(ref);
        class_2960 file = class_2960.method_60655(sprite.method_12836(), "textures/" + sprite.method_12832() + ".png");
        class_3300.read(file);
        return file;
    }
}
