// Stand-in for Minecraft's SoundEvent (sound.SoundEvent).
package net.minecraft;

import com.google.gson.JsonParser;

public final class class_3414 {
    private final class_2960 id;

    private class_3414(class_2960 id) {
        this.id = id;
    }

    public static class_3414 method_47908(class_2960 id) {
        return new class_3414(id);
    }

    public class_2960 method_14833() {
        return id;
    }

    /** The sound, once its entry in sounds.json and the files it names are found in the resources. */
    static class_3414 checked(class_3414 sound) {
        String json = class_3300.read(class_2960.method_60655(sound.id.method_12836(), "sounds.json"));
        // A namespace without a sounds.json passes with no check at all; Minecraft's SoundEvent
        // does no such resource check.
        if (json == null) return sound;
        var entry = new JsonParser().parse(json).getAsJsonObject().getAsJsonObject(sound.id.method_12832());
        if (entry == null) throw new IllegalStateException("No sounds.json entry for " + sound.id);
        for (var file : entry.getAsJsonArray("sounds")) {
            class_2960 name = class_2960.method_60654(file.isJsonObject() ? file.getAsJsonObject().get("name").getAsString() : file.getAsString());
            class_3300.read(class_2960.method_60655(name.method_12836(), "sounds/" + name.method_12832() + ".ogg"));
        }
        return sound;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
