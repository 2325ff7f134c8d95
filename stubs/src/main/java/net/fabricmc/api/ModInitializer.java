// Stand-in for Fabric Loader's API: the common entrypoint a mod lists under "main" in fabric.mod.json.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
