// Example host, a stand-in for the game and its Fabric loader: it does their part for the mod and
// no more. Arguments: the language code the player chose (en_us when none is given).
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import dev.weldevo.essentialtranslator.EssentialTextTranslator;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.MinecraftClient;

public final class ExampleHost {
    private ExampleHost() {
    }

    public static void main(String[] args) throws Exception {
        new MinecraftClient(args.length > 0 ? args[0] : "en_us");

        // As the loader does: call each client entrypoint that fabric.mod.json names.
        try (Reader reader = new InputStreamReader(
                ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString())
                        .getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }

        // As the game does with the menu texts it draws.
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = input.readLine()) != null) {
            System.out.println(EssentialTextTranslator.translate(line));
        }
    }
}
