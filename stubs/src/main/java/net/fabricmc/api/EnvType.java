// Stand-in for Fabric Loader's API: the two sides a game can run as.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
