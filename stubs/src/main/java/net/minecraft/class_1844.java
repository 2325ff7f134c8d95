// Stand-in for Minecraft's PotionContentsComponent (component.type.PotionContentsComponent): the potion a bottle holds.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Optional;

/**
 * Holds only the potion; Minecraft's component also carries a custom colour and custom effects.
 */
public record class_1844(Optional<class_6880<class_1842>> comp_2378) {
    public static final Codec<class_1844> field_49275 = Codec.STRING.comapFlatMap(id -> {
        class_1842 potion = class_7923.field_41179.method_10223(class_2960.method_60654(id));
        return potion == null ? DataResult.error(() -> "Unknown potion " + id)
                : DataResult.success(new class_1844(class_7923.field_41179.method_47983(potion)));
    }, contents -> contents.comp_2378().map(class_6880::method_55840).orElse("minecraft:empty"));

    public class_1844(class_6880<class_1842> potion) {
        this(Optional.of(potion));
    }
}
