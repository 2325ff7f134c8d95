// Stand-in for Minecraft's TrackedData (entity.data.TrackedData): a key of an entity's tracked values.
package net.minecraft;

public record class_2940<T>(int comp_2327, class_2941<T> comp_2328) {
}
