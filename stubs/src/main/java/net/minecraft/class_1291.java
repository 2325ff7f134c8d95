// Stand-in for Minecraft's StatusEffect (entity.effect.StatusEffect): a kind of effect, known by its registry id.
package net.minecraft;

public class class_1291 {
}
