// Stand-in for Minecraft 1.20.1's MinecraftClient (class_310): the running client and its run directory.
package net.minecraft;

import java.io.File;

public class class_310 {
    private static class_310 instance;
    public final File field_1697;

    public class_310(File runDirectory) {
        field_1697 = runDirectory;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
