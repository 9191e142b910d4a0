// Stand-in for Minecraft 1.20.1's CommandManager (class_2170).
package net.minecraft;

import com.mojang.brigadier.LiteralArgumentBuilder;

public class class_2170 {
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return new LiteralArgumentBuilder<>(literal);
    }

    /**
     * Only INTEGRATED; Minecraft also has ALL and DEDICATED.
     */
    public enum class_5364 {
        INTEGRATED
    }
}
