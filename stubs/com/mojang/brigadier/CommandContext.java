// Stand-in for Brigadier's CommandContext: the source a command runs for.
package com.mojang.brigadier;

public class CommandContext<S> {
    private final S source;

    CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
