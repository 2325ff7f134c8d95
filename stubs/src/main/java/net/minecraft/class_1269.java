// Stand-in for Minecraft's ActionResult (util.ActionResult).
package net.minecraft;

public enum class_1269 {
    SUCCESS,
    CONSUME,
    field_5811, // PASS
    FAIL
}
