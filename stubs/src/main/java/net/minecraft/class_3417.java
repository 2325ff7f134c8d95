// Stand-in for Minecraft's SoundEvents (sound.SoundEvents): the game's sounds the mod plays, each under its field's name.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 ENTITY_ARROW_HIT = sound("entity.arrow.hit");
    /**
     * Apart from ENTITY_ARROW_HIT, each sound's id is its own field name (e.g.
     * minecraft:field_26982), whereas Minecraft's sound ids are dotted paths such as
     * entity.arrow.hit.
     */
    public static final class_3414 field_26982 = sound("field_26982");
    public static final class_3414 field_26979 = sound("field_26979");
    public static final class_3414 field_26980 = sound("field_26980");
    public static final class_3414 field_14698 = sound("field_14698");
    public static final class_3414 field_14703 = sound("field_14703");
    public static final class_3414 field_14797 = sound("field_14797");
    public static final class_3414 field_14865 = sound("field_14865");
    public static final class_3414 field_14879 = sound("field_14879");
    public static final class_3414 field_15016 = sound("field_15016");
    public static final class_3414 field_15045 = sound("field_15045");
    public static final class_3414 field_15069 = sound("field_15069");
    public static final class_3414 field_15200 = sound("field_15200");
    public static final class_3414 field_15224 = sound("field_15224");
    public static final class_3414 field_17614 = sound("field_17614");
    public static final class_3414 field_19344 = sound("field_19344");
    public static final class_6880.class_6883<class_3414> field_15001 = reference("field_15001");
    public static final class_6880.class_6883<class_3414> field_15152 = reference("field_15152");
    public static final class_6880.class_6883<class_3414> field_15015 = reference("field_15015");
    public static final class_6880<class_3414> field_15103 = reference("field_15103");

    private class_3417() {
    }

    private static class_3414 sound(String id) {
        return class_2378.method_10230(class_7923.field_41172, class_2960.method_60655("minecraft", id), class_3414.method_47908(class_2960.method_60655("minecraft", id)));
    }

    private static class_6880.class_6883<class_3414> reference(String id) {
        return class_2378.method_47985(class_7923.field_41172, class_2960.method_60655("minecraft", id), class_3414.method_47908(class_2960.method_60655("minecraft", id)));
    }
}
