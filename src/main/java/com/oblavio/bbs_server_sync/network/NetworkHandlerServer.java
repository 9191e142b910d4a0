/*
 * Server side of the sync protocol, sending skins and asset files to one player over two channels
 * whose identifiers mirror the client's. Skins come from PNG files in tmp_skins, resolved against
 * the working directory, with one packet per file named after it. Asset files under
 * config/bbs/assets are walked recursively and split into chunks of at most CHUNK_SIZE bytes. An
 * IOException on one file is printed and reported to the player as a translated message, and the
 * loop goes on with the next file.
 */
package com.oblavio.bbs_server_sync.network;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class NetworkHandlerServer {

    public static final String MOD_ID = "bbs_server_sync";

    public static final class_2960 SKIN_CHANNEL = new class_2960(MOD_ID, "skin");
    public static final class_2960 ASSET_CHANNEL = new class_2960(MOD_ID, "asset");

    /**
     * The whole file is read into memory and sent as one packet: name string, byte count, then the
     * raw bytes.
     */
    public static void sendSkinToPlayer(class_3222 player, File skinFile, String playerName) throws IOException {
        byte[] bytes = Files.readAllBytes(skinFile.toPath());

        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10814(playerName);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);

        ServerPlayNetworking.send(player, SKIN_CHANNEL, buf);
    }

    public static void sendAllSkinsOnJoin(class_3222 player) {
        File tmpFolder = new File("tmp_skins");
        if (!tmpFolder.exists()) return;

        // listFiles returns null if the path is not a directory or on an I/O error.
        File[] skinFiles = tmpFolder.listFiles((dir, name) -> name.endsWith(".png"));
        if (skinFiles == null) return;

        for (File skinFile : skinFiles) {
            // replace removes every ".png" in the name, so abc.png becomes abc.
            String playerName = skinFile.getName().replace(".png", "");
            try {
                sendSkinToPlayer(player, skinFile, playerName);

                // The skin is also stored through SkinManager after sending; an IOException from
                // either step sends the error text to this player.
                SkinManager.saveSkin(playerName, skinFile);
            } catch (IOException e) {
                e.printStackTrace();
                player.method_7353(class_2561.method_43469("message.skin.error", e.getMessage()), false);
            }
        }
    }

    public static void sendAssetsToPlayer(class_3222 player) {
        File assetsFolder = new File("config/bbs/assets");
        if (!assetsFolder.exists()) return;

        // The stream from Files.walk holds open directories and must be closed. It also yields the
        // root and its folders, which the isRegularFile filter drops.
        try (Stream<Path> paths = Files.walk(assetsFolder.toPath())) {
            paths.filter(Files::isRegularFile)
                    .forEach(path -> {
                        File file = path.toFile();
                        try {
                            // For example, config/bbs/assets/models/a.png becomes models/a.png,
                            // using the server platform's path separator.
                            sendFileInChunks(player, assetsFolder.toPath().relativize(path).toString(), file);
                        } catch (IOException ex) {
                            // Caught per file so that one unreadable file does not stop the rest
                            // of the walk.
                            ex.printStackTrace();
                            player.method_7353(class_2561.method_43469("message.asset.error", file.getName()), false);
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 1024 * 512 = 524288 bytes per chunk.
     */
    private static final int CHUNK_SIZE = 1024 * 512;

    private static void sendFileInChunks(class_3222 player, String relativePath, File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());

        // Ceiling division: a 1200000-byte file gives about 2.29, so 3 chunks. An empty file gives
        // 0 chunks, so no packet is sent for it.
        int totalChunks = (int) Math.ceil((double) bytes.length / CHUNK_SIZE);

        for (int i = 0; i < totalChunks; i++) {
            int start = i * CHUNK_SIZE;
            // Only the last chunk is short; in the 3-chunk example, chunk 2 spans 1048576 to
            // 1200000, which is 151424 bytes.
            int end = Math.min(bytes.length, start + CHUNK_SIZE);
            byte[] chunk = Arrays.copyOfRange(bytes, start, end);

            // A fresh buffer for each packet, written in the order the client's asset receiver
            // reads.
            class_2540 buf = new class_2540(Unpooled.buffer());
            buf.method_10814(relativePath);
            buf.writeInt(i);
            buf.writeInt(totalChunks);
            buf.writeInt(chunk.length);
            buf.writeBytes(chunk);

            ServerPlayNetworking.send(player, ASSET_CHANNEL, buf);
        }
    }
}
