/*
 * Translates display strings by looking up a hashed key in one of three per-language dictionaries,
 * which are loaded from bundled TSV resources when the class initializes. translate first tries
 * the whole string, then retries with leading and trailing two-character § formatting codes
 * stripped, putting the codes back around the result. Text with no match comes back unchanged. The
 * dictionary is picked from the client's language, which LanguageAccess reads by reflection and
 * which is cached for half a second in shared volatile fields. When the language is unknown or
 * cannot be read, ru_ru is used.
 */
package dev.weldevo.essentialtranslator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class EssentialTextTranslator {
    private static final String KEY_PREFIX = "essential_translator.h.";
    /**
     * Half a second, so the reflective language lookup runs at most once per interval.
     */
    private static final long LANGUAGE_REFRESH_NANOS = 500_000_000L;
    /**
     * Every listed language gets an entry, an empty map if its resource is missing, so the
     * fallback language always resolves.
     */
    private static final Map<String, Map<String, String>> TRANSLATIONS = loadTranslations();
    private static final LanguageAccess LANGUAGE_ACCESS = LanguageAccess.find();
    /**
     * Always one of the three loaded language codes, because currentLanguage stores ru_ru for any
     * unlisted value.
     */
    private static volatile String cachedLanguage = "ru_ru";
    private static volatile long nextLanguageRefresh;

    private EssentialTextTranslator() {
    }

    public static String translate(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }

        String exact = translateExact(text);
        if (exact != null) {
            return exact;
        }

        // Strip leading and trailing formatting codes and retry with the inner text.
        int prefixEnd = 0;
        // Each code is a § plus one following character; the bound ensures a character follows
        // before skipping both, e.g. "§aHello§r" gives prefixEnd 2.
        while (prefixEnd + 1 < text.length() && text.charAt(prefixEnd) == '§') {
            prefixEnd += 2;
        }

        int suffixStart = text.length();
        // Stops at prefixEnd so suffix and prefix codes never overlap; for "§aHello§r" suffixStart
        // goes 9 to 7, leaving inner "Hello".
        while (suffixStart - 2 >= prefixEnd && text.charAt(suffixStart - 2) == '§') {
            suffixStart -= 2;
        }

        if (prefixEnd != 0 || suffixStart != text.length()) {
            String inner = text.substring(prefixEnd, suffixStart);
            String translated = translateExact(inner);
            if (translated != null) {
                return text.substring(0, prefixEnd) + translated + text.substring(suffixStart);
            }
        }

        return text;
    }

    private static String translateExact(String text) {
        Map<String, String> dictionary = TRANSLATIONS.get(currentLanguage());
        return dictionary == null ? null : dictionary.get(keyFor(text));
    }

    public static String keyFor(String text) {
        // Key is length plus lowercase hex of String.hashCode, e.g. "Hi" (hash 2337) gives
        // "essential_translator.h.2_921"; the dictionaries are keyed this way, not by source text.
        return KEY_PREFIX + text.length() + '_' + Integer.toUnsignedString(text.hashCode(), 16).toLowerCase(Locale.ROOT);
    }

    private static String currentLanguage() {
        long now = System.nanoTime();
        // The initial deadline of 0 makes the first call read the client's language.
        if (now < nextLanguageRefresh) {
            return cachedLanguage;
        }
        nextLanguageRefresh = now + LANGUAGE_REFRESH_NANOS;

        String language = LANGUAGE_ACCESS.getLanguage();
        // A null or unlisted language code falls back to ru_ru.
        cachedLanguage = TRANSLATIONS.containsKey(language) ? language : "ru_ru";
        return cachedLanguage;
    }

    public static String getActiveLanguage() {
        // Clears the deadline so the language is read now rather than served from cache.
        forceLanguageRefresh();
        return currentLanguage();
    }

    static void forceLanguageRefresh() {
        nextLanguageRefresh = 0L;
    }

    private static Map<String, Map<String, String>> loadTranslations() {
        Map<String, Map<String, String>> result = new HashMap<>();
        for (String language : new String[]{"ru_ru", "uk_ua", "ru_1918"}) {
            result.put(language, loadDictionary(language));
        }
        return Collections.unmodifiableMap(result);
    }

    private static Map<String, String> loadDictionary(String language) {
        String resource = "/assets/essential_translator_norvale/translations/" + language + ".tsv";
        InputStream input = EssentialTextTranslator.class.getResourceAsStream(resource);
        if (input == null) {
            return Collections.emptyMap();
        }

        Map<String, String> dictionary = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int tab = line.indexOf('\t');
                // Lines with no tab or an empty key are skipped; the value is everything after the
                // first tab, and a repeated key keeps its last value.
                if (tab > 0) {
                    dictionary.put(line.substring(0, tab), line.substring(tab + 1));
                }
            }
        } catch (IOException ignored) {
            // A read failure discards the whole dictionary, not just the entries read so far.
            return Collections.emptyMap();
        }

        return Collections.unmodifiableMap(dictionary);
    }

    private static final class LanguageAccess {
        private final Method getInstance;
        private final Method getLanguageManager;
        private final Method getLanguage;

        private LanguageAccess(Method getInstance, Method getLanguageManager, Method getLanguage) {
            this.getInstance = getInstance;
            this.getLanguageManager = getLanguageManager;
            this.getLanguage = getLanguage;
        }

        /**
         * Tries each name set in order and keeps the first whose two classes and three no-argument
         * methods all resolve. If none resolves, an all-null instance is returned, whose
         * getLanguage yields null.
         */
        static LanguageAccess find() {
            String[][] signatures = new String[][]{
                {
                    "net.minecraft.client.MinecraftClient",
                    "getInstance",
                    "getLanguageManager",
                    "net.minecraft.client.resource.language.LanguageManager",
                    "getLanguage"
                },
                {
                    "net.minecraft.class_310",
                    "method_1551",
                    "method_1526",
                    "net.minecraft.class_1076",
                    "method_4669"
                }
            };

            for (String[] signature : signatures) {
                try {
                    Class<?> clientClass = Class.forName(signature[0]);
                    Class<?> managerClass = Class.forName(signature[3]);
                    Method getInstance = clientClass.getDeclaredMethod(signature[1]);
                    Method getLanguageManager = clientClass.getDeclaredMethod(signature[2]);
                    Method getLanguage = managerClass.getDeclaredMethod(signature[4]);
                    getInstance.setAccessible(true);
                    getLanguageManager.setAccessible(true);
                    getLanguage.setAccessible(true);
                    return new LanguageAccess(getInstance, getLanguageManager, getLanguage);
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                }
            }

            return new LanguageAccess(null, null, null);
        }

        String getLanguage() {
            if (getInstance == null) {
                return null;
            }
            try {
                // Invoked with a null receiver, so the first method is used as a static accessor;
                // a null client means no language can be read yet.
                Object client = getInstance.invoke(null);
                if (client == null) {
                    return null;
                }
                Object manager = getLanguageManager.invoke(client);
                Object language = getLanguage.invoke(manager);
                // Any non-String result counts as unknown, which sends currentLanguage to its
                // fallback.
                return language instanceof String ? (String) language : null;
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                return null;
            }
        }
    }
}
