// Stand-in for Minecraft's ModelIdentifier (client.util.ModelIdentifier): a model's id and variant.
package net.minecraft;

public record class_1091(class_2960 id, String variant) {
    public static class_1091 method_61078(class_2960 id) { // ofInventoryVariant
        return new class_1091(id, "inventory");
    }

    @Override
    public String toString() {
        return id + "#" + variant;
    }
}
