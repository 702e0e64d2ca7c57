// Stand-in for the game's client, with the members the mod finds by reflection.
package net.minecraft.client;

import net.minecraft.client.resource.language.LanguageManager;

public final class MinecraftClient {
    // Null until a client is created, as in the game before startup finishes.
    private static MinecraftClient instance;
    private final LanguageManager languageManager;

    public MinecraftClient(String languageCode) {
        languageManager = new LanguageManager(languageCode);
        instance = this;
    }

    public static MinecraftClient getInstance() {
        return instance;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }
}
