/*
 * Registers the command path bbs server_sync reload. It re-sends the whole assets folder to every
 * player online at that moment and then sends the source a translated success message. Skins are
 * not re-sent. A requires predicate on the source gates who can run it, and the command returns 1.
 */
package com.oblavio.bbs_server_sync.commands;

import com.oblavio.bbs_server_sync.network.NetworkHandlerServer;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ServerSyncCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("bbs")
                .then(class_2170.method_9247("server_sync")
                        .then(class_2170.method_9247("reload")
                                .requires(source -> source.method_9259(2))
                                .executes(context -> {
                                    class_2168 source = context.getSource();

                                    // sendAssetsToPlayer walks the folder again on each call, so
                                    // files added since players joined reach them without
                                    // reconnecting.
                                    for (class_3222 player : source.method_9211().method_3760().method_14571()) {
                                        NetworkHandlerServer.sendAssetsToPlayer(player);
                                    }
                                    source.method_9226(() -> class_2561.method_43471("command.server_sync.reload.success"), true);
                                    return 1;
                                })
                        )
                )
        );
    }
}
