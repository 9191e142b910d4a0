// Stand-in for the game's start (Minecraft 1.20.1 with Fabric Loader): loads the mod and runs a client and an
// integrated server in one game. Arguments: the client's run directory and the player's name; each line of standard
// input is then run as a console command, or, after a /, as the player's (no operator).
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public class Main {
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        System.setProperty("org.apache.logging.log4j.simplelog.level", "INFO");
        new class_310(new File(args[0]));
        JsonObject mod = read("fabric.mod.json");
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // A missing "main" or "client" list throws here; Fabric Loader treats it as empty.
        for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(entrypoint)).onInitialize();
        }
        for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(entrypoint)).onInitializeClient();
        }
        read("assets/" + mod.get("id").getAsString() + "/lang/en_us.json").entrySet()
                .forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));

        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // Fires with a null registry access, where Fabric passes a real one.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.INTEGRATED);

        MinecraftServer server = new MinecraftServer();
        class_3222 player = new class_3222(args[1]);
        server.method_3760().method_14571().add(player);
        // The packet sender is null here, unlike Fabric, which passes one.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            try {
                dispatcher.execute(line.replaceFirst("^/", ""), new class_2168(server, line.startsWith("/") ? 0 : 4));
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    private static JsonObject read(String resource) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream(resource))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static Object create(JsonElement entrypoint) throws Exception {
        // Only a class with a no-argument constructor works; Fabric Loader also takes
        // Class::member entries.
        return Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
    }
}
