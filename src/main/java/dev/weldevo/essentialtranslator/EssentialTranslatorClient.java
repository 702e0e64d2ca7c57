/*
 * Prints a startup line when the client initializes, naming the language the translator resolves
 * after forcing a fresh lookup.
 */
package dev.weldevo.essentialtranslator;

import net.fabricmc.api.ClientModInitializer;

public final class EssentialTranslatorClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        System.out.println("[Essential Translator by Norvale] v1.2.1 loaded; active language: "
                + EssentialTextTranslator.getActiveLanguage());
    }
}
