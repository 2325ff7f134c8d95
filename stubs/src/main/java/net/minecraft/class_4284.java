// Stand-in for Minecraft's DataFixTypes (datafixer.DataFixTypes): saved data here is never upgraded.
package net.minecraft;

public enum class_4284 {
}
