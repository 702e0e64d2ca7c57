/*
 * Tests for EssentialTextTranslator that pin its observable behaviour: translation into whichever
 * language the current MinecraftClient reports, formatting codes kept in place, pass-through of
 * unknown, null and empty text, the key string for one input, and the language fallback. Each test
 * sets the language by building a new client, since the stub client keeps only the latest
 * instance.
 */
package dev.weldevo.essentialtranslator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.client.MinecraftClient;
import org.junit.jupiter.api.Test;

final class EssentialTextTranslatorTest {
    /**
     * Building a client replaces the static instance; forceLanguageRefresh follows so later
     * translate calls go by this language.
     */
    private static void useLanguage(String language) {
        new MinecraftClient(language);
        EssentialTextTranslator.forceLanguageRefresh();
    }

    @Test
    void translatesKnownTextIntoActiveLanguage() {
        useLanguage("uk_ua");
        assertEquals("Друзі", EssentialTextTranslator.translate("Friends"));
        // A second language in the same test shows that switching takes effect between calls.
        useLanguage("ru_1918");
        assertEquals("Размѣстить міръ", EssentialTextTranslator.translate("Host World"));
    }

    @Test
    void keepsFormattingCodesWhereTheyStood() {
        useLanguage("uk_ua");
        assertEquals("§a§lДрузі§r", EssentialTextTranslator.translate("§a§lFriends§r"));
    }

    @Test
    void leavesUnknownNullAndEmptyTextUnchanged() {
        useLanguage("ru_ru");
        assertEquals("Nope", EssentialTextTranslator.translate("Nope"));
        // Unknown text stays unchanged even when wrapped in formatting codes.
        assertEquals("§aNope§r", EssentialTextTranslator.translate("§aNope§r"));
        assertNull(EssentialTextTranslator.translate(null));
        assertEquals("", EssentialTextTranslator.translate(""));
    }

    @Test
    void keyForGivesUnsignedHexOfNegativeHashCode() {
        // The expected hex part starts with e, so as a 32-bit int it is negative; a signed
        // rendering would carry a minus sign.
        assertEquals("essential_translator.h.8_e84f656c", EssentialTextTranslator.keyFor("Messages"));
    }

    @Test
    void activeLanguageIsTheClientsOrFallsBackToRuRu() {
        new MinecraftClient("uk_ua");
        assertEquals("uk_ua", EssentialTextTranslator.getActiveLanguage());
        // en_us gets ru_ru back here, with no refresh call needed.
        new MinecraftClient("en_us");
        assertEquals("ru_ru", EssentialTextTranslator.getActiveLanguage());
    }
}
