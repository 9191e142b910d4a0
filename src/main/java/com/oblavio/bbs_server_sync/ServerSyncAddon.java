/*
 * Second initializer that exposes a shared named Log4j logger, used through the static LOGGER
 * field, and writes one info line at startup.
 */
package com.oblavio.bbs_server_sync;

import net.fabricmc.api.ModInitializer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerSyncAddon implements ModInitializer {

    public static final Logger LOGGER = LogManager.getLogger("BBS Server Sync Addon");

    @Override
    public void onInitialize() {
        LOGGER.info("[BBS Server Sync Addon] This mod made by Tamsin Rook");
    }
}
