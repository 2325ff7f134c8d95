// Stand-in for Minecraft's TrackedDataHandlerRegistry (entity.data.TrackedDataHandlerRegistry).
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public final class class_2943 {
    public static final class_2941<Byte> field_13319 = new class_2941<>(); // BYTE
    public static final class_2941<Integer> field_13327 = new class_2941<>(); // INTEGER
    public static final class_2941<Float> field_13320 = new class_2941<>(); // FLOAT
    public static final class_2941<Boolean> field_13323 = new class_2941<>(); // BOOLEAN
    public static final class_2941<class_1799> field_13322 = new class_2941<>(); // ITEM_STACK
    public static final class_2941<Optional<UUID>> field_13313 = new class_2941<>(); // OPTIONAL_UUID

    private class_2943() {
    }
}
