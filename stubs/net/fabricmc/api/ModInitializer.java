// Stand-in for Fabric Loader's ModInitializer: the game calls it for each "main" entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
