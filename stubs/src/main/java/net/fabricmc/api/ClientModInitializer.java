// Stand-in for Fabric Loader's API: the client entrypoint a mod lists under "client" in fabric.mod.json.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
