// Stand-in for Minecraft's BakedModelManager (client.render.model.BakedModelManager): the loaded models by id, with the missing model for the rest.
package net.minecraft;

import java.util.Map;

public class class_1092 {
    private final Map<class_1091, class_1087> models;
    private final class_1087 field_5407; // missingModel

    public class_1092(class_1088 loader) {
        this.models = loader.models();
        this.field_5407 = models.get(class_1088.field_52276);
    }

    public class_1087 method_4742(class_1091 id) {
        return models.getOrDefault(id, field_5407);
    }
}
