/*
 * Client entry point that gives SkinManager the client's run directory as the parent of saved
 * skins, then registers the receivers for the server's skin and asset packets.
 */
package com.oblavio.bbs_server_sync;

import com.oblavio.bbs_server_sync.network.NetworkHandlerClient;
import com.oblavio.bbs_server_sync.network.SkinManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class BBSServerSyncClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        SkinManager.init(class_310.method_1551().field_1697);
        NetworkHandlerClient.registerClientReceiver();
    }
}
