// Stand-in for Minecraft 1.20.1's Text (class_2561): a translation key and its arguments, read in the loaded language.
package net.minecraft;

import net.minecraft.client.main.Main;

public record class_2561(String key, Object... args) {
    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key);
    }

    public String getString() {
        return String.format(Main.LANGUAGE.getOrDefault(key, key), args);
    }
}
