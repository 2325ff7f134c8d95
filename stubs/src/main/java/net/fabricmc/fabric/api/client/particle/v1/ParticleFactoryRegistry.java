// Stand-in for Fabric API's ParticleFactoryRegistry: the factory of each particle type, made with the type's sprites.
package net.fabricmc.fabric.api.client.particle.v1;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_707;
import net.minecraft.class_7923;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();
    private final Map<class_2396<?>, PendingParticleFactory<?>> pending = new LinkedHashMap<>();

    private ParticleFactoryRegistry() {
    }

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Only pending factories can be registered here, while Fabric API also takes a ready factory
     * that needs no sprites.
     */
    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> factory) {
        pending.put(type, factory);
    }

    /** Makes every registered factory with its type's sprites, as a particle manager does when it loads. */
    public Map<class_2396<?>, class_707<?>> createFactories() {
        Map<class_2396<?>, class_707<?>> factories = new LinkedHashMap<>();
        pending.forEach((type, factory) -> factories.put(type, factory.create(sprites(type))));
        return factories;
    }

    /**
     * The textures that assets/<ns>/particles/<path>.json lists for the registered type, each one
     * assets/<ns>/textures/particle/<name>.png, which must exist.
     */
    private static FabricSpriteProvider sprites(class_2396<?> type) {
        class_2960 id = class_7923.field_41180.method_10221(type);
        if (id == null) throw new IllegalStateException("A particle factory was registered for an unregistered particle type");
        String text = class_3300.read(class_2960.method_60655(id.method_12836(), "particles/" + id.method_12832() + ".json"));
        JsonObject json = new JsonParser().parse(text).getAsJsonObject();
        List<class_2960> textures = new ArrayList<>();
        if (json.has("textures")) {
            for (JsonElement name : json.getAsJsonArray("textures")) {
                class_2960 sprite = class_2960.method_60654(name.getAsString());
                class_2960 file = class_2960.method_60655(sprite.method_12836(), "textures/particle/" + sprite.method_12832() + ".png");
                class_3300.read(file);
                textures.add(file);
            }
        }
        List<class_2960> result = List.copyOf(textures);
        return () -> result;
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider provider);
    }
}
