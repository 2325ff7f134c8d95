// Stand-in for Minecraft 1.21.1's RegistryWrapper (net.minecraft.registry.RegistryWrapper): a plain working version written from its callers.
package net.minecraft;

/**
 * A read view of one registry's entries. Here only the nested lookup type is needed.
 */
public interface class_7225<T> {
    /** WrapperLookup: gives the registries; implemented elsewhere in the stand-in. */
    interface class_7874 {
    }
}
