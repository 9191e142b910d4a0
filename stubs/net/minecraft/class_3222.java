// Stand-in for Minecraft 1.20.1's ServerPlayerEntity (class_3222): a player online, shown messages on the console.
package net.minecraft;

public class class_3222 {
    private final String name;

    public class_3222(String name) {
        this.name = name;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[" + name + "] " + message.getString());
    }
}
