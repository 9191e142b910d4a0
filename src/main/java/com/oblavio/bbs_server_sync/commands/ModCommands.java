/*
 * Registers the mod's commands by passing the dispatcher on to ServerSyncCommand.
 */
package com.oblavio.bbs_server_sync.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;

public class ModCommands {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        ServerSyncCommand.register(dispatcher);
    }
}
