// Stand-in for Brigadier's Command: what a command does when it runs.
package com.mojang.brigadier;

public interface Command<S> {
    int run(CommandContext<S> context);
}
