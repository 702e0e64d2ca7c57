// Stand-in for the Fabric loader's client entrypoint interface, with the one member the mod uses.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
