/*
 * Copies skin PNGs to config/bbs/assets/models/playerskins inside gameDir, one file named after
 * each player. It records each stored file by name in an in-memory map that getSkin and hasSkin
 * read. init must run first, since gameDir is the parent of every saved path. The map holds only
 * skins saved since this process started.
 */
package com.oblavio.bbs_server_sync.network;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

public class SkinManager {

    private static final Map<String, File> skinCache = new HashMap<>();
    private static final String SKINS_PATH = "config/bbs/assets/models/playerskins/";

    /**
     * Null until init; with a null parent, File resolves SKINS_PATH against the working directory.
     */
    private static File gameDir;

    public static void init(File runDirectory) {
        gameDir = runDirectory;
    }

    public static void saveSkin(String playerName, File skinFile) throws IOException {
        File savedSkin = new File(gameDir, SKINS_PATH + playerName + ".png");
        File skinsDir = new File(gameDir, SKINS_PATH).getCanonicalFile();
        // A name like ../x canonicalizes outside skinsDir and is refused with an IOException
        // before anything is written.
        if (!savedSkin.getCanonicalFile().toPath().startsWith(skinsDir.toPath())) {
            throw new IOException("Skin path outside of skins folder: " + playerName);
        }

        if (!savedSkin.getParentFile().exists()) {
            savedSkin.getParentFile().mkdirs();
        }

        // REPLACE_EXISTING overwrites an earlier skin for the same name; the source is copied, not
        // moved.
        Files.copy(skinFile.toPath(), savedSkin.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // A later save for the same name replaces this entry.
        skinCache.put(playerName, savedSkin);
    }

    /**
     * Returns null for names not saved in this process.
     */
    public static File getSkin(String playerName) {
        return skinCache.get(playerName);
    }

    public static boolean hasSkin(String playerName) {
        return skinCache.containsKey(playerName);
    }
}
