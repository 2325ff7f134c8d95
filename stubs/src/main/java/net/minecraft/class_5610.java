// Stand-in for Minecraft's ModelPartData (client.model.ModelPartData): a model part's cuboids, transform and named children, before baking.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
    private final List<class_5606.Cuboid> cuboids;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(List<class_5606.Cuboid> cuboids, class_5603 transform) {
        this.cuboids = cuboids;
        this.transform = transform;
    }

    /** Adds (or replaces) the named child and returns its data. */
    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 child = new class_5610(new ArrayList<>(builder.cuboids), transform);
        children.put(name, child);
        return child;
    }

    /** Bakes this part and its children for a texture of the given size. */
    public class_630 method_32112(int textureWidth, int textureHeight) {
        List<class_630.class_628> baked = new ArrayList<>();
        for (class_5606.Cuboid c : cuboids) baked.add(new class_630.class_628(c, textureWidth, textureHeight));
        Map<String, class_630> bakedChildren = new LinkedHashMap<>();
        children.forEach((name, child) -> bakedChildren.put(name, child.method_32112(textureWidth, textureHeight)));
        class_630 part = new class_630(baked, bakedChildren);
        part.field_3657 = transform.field_27702;
        part.field_3656 = transform.field_27703;
        part.field_3655 = transform.field_27704;
        part.field_3654 = transform.field_27705;
        part.field_3675 = transform.field_27706;
        part.field_3674 = transform.field_27707;
        return part;
    }
}
