/*
 * Server entry point. When a player joins, it sends that player every skin PNG held in tmp_skins
 * and then every file under config/bbs/assets, in that order. On command registration it adds both
 * command trees to the same dispatcher.
 */
package com.oblavio.bbs_server_sync;

import com.oblavio.bbs_server_sync.commands.ModCommands;
import com.oblavio.bbs_server_sync.commands.ServerSyncCommand;
import com.oblavio.bbs_server_sync.network.NetworkHandlerServer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

public class BBSServerSync implements ModInitializer {

    @Override
    public void onInitialize() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // The player is taken from the connection handler's field and passed to both senders,
            // which each read their files from disk again on every join.
            class_3222 player = handler.field_14140;
            NetworkHandlerServer.sendAllSkinsOnJoin(player);
            NetworkHandlerServer.sendAssetsToPlayer(player);
        });
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            ModCommands.register(dispatcher);
            ServerSyncCommand.register(dispatcher);
        });
    }
}
