// Stand-in for the game's language manager: it holds the language code the player chose.
package net.minecraft.client.resource.language;

public final class LanguageManager {
    private final String language;

    public LanguageManager(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
