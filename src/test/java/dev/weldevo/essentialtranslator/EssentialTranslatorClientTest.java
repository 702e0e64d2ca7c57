/*
 * Runs the example host end to end, with stdin feeding one line and stdout captured, and checks
 * the startup line plus the translated text.
 */
package dev.weldevo.essentialtranslator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.ExampleHost;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

final class EssentialTranslatorClientTest {
    @Test
    void startThroughFabricModJsonPrintsLoadedLineWithClientLanguage() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Restoring in finally keeps the real console streams for later tests even if main throws.
        try {
            System.setIn(new ByteArrayInputStream("Friends\n".getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            ExampleHost.main(new String[]{"uk_ua"});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }

        // println uses the platform line separator, so it is turned into \n before comparing.
        assertEquals("[Essential Translator by Norvale] v1.2.1 loaded; active language: uk_ua\nДрузі\n",
                printed.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n"));
    }
}
