/*
 * Client side of the sync protocol, with one global receiver per channel. A skin packet carries a
 * name and PNG bytes, which go through a temp file into SkinManager.saveSkin. An asset packet
 * carries one chunk of a file with its index and total count. Chunks are buffered per relative
 * path in fileBuffer until complete, then written under config/bbs/assets. Packets are decoded in
 * the receiver callback, and all file work is posted to the client thread with client.execute.
 */
package com.oblavio.bbs_server_sync.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class NetworkHandlerClient {

    /**
     * These identifiers must equal those in NetworkHandlerServer, or the server's packets find no
     * receiver here.
     */
    public static final String MOD_ID = "bbs_server_sync";

    public static final class_2960 SKIN_CHANNEL = new class_2960(MOD_ID, "skin");
    public static final class_2960 ASSET_CHANNEL = new class_2960(MOD_ID, "asset");
    /**
     * Keyed by relative path; a list index is the chunk index and null marks a chunk not yet
     * received. It is touched only inside client.execute tasks, so every access happens on the
     * client thread.
     */
    private static final Map<String, List<byte[]>> fileBuffer = new HashMap<>();

    public static void registerClientReceiver() {
        ClientPlayNetworking.registerGlobalReceiver(SKIN_CHANNEL, (client, handler, buf, responseSender) -> {
            // Fields are read in the order sendSkinToPlayer writes them: name, byte count, then
            // that many bytes.
            String playerName = buf.method_19772();
            int length = buf.readInt();
            byte[] bytes = new byte[length];
            buf.readBytes(bytes);

            // Only the values already copied out of buf are captured, because this task runs later
            // on the client thread.
            client.execute(() -> {
                try {
                    // saveSkin copies this file rather than keeping it, so it can be deleted right
                    // after the call.
                    File tempSkinFile = File.createTempFile("skin_" + playerName, ".png");
                    try (FileOutputStream fos = new FileOutputStream(tempSkinFile)) {
                        fos.write(bytes);
                    }
                    SkinManager.saveSkin(playerName, tempSkinFile);
                    tempSkinFile.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(ASSET_CHANNEL, (client, handler, buf, responseSender) -> {
            // Field order matches sendFileInChunks: path, chunk index, total chunks, chunk length,
            // chunk bytes.
            String relativePath = buf.method_19772();
            int chunkIndex = buf.readInt();
            int totalChunks = buf.readInt();
            int length = buf.readInt();
            byte[] data = new byte[length];
            buf.readBytes(data);

            // Collect chunks per file and write it out once all of them have arrived
            client.execute(() -> {
                fileBuffer.computeIfAbsent(relativePath, k -> new ArrayList<>());
                List<byte[]> chunks = fileBuffer.get(relativePath);

                while (chunks.size() <= chunkIndex) chunks.add(null);
                chunks.set(chunkIndex, data);

                // With totalChunks 3 and only chunks 0 and 2 received, slot 1 is still null, so
                // nothing is written yet.
                if (chunks.stream().allMatch(Objects::nonNull) && chunks.size() == totalChunks) {
                    try {
                        File outFile = new File(class_310.method_1551().field_1697, "config/bbs/assets/" + relativePath);
                        // Reject paths that would leave the assets folder
                        File assetsDir = new File(class_310.method_1551().field_1697, "config/bbs/assets").getCanonicalFile();
                        // Canonical forms resolve .. segments, so a path like ../x lands outside
                        // assetsDir and its buffered chunks are dropped without writing.
                        if (!outFile.getCanonicalFile().toPath().startsWith(assetsDir.toPath())) {
                            fileBuffer.remove(relativePath);
                            return;
                        }
                        // mkdirs creates all nested folders named in the relative path.
                        if (!outFile.getParentFile().exists()) outFile.getParentFile().mkdirs();

                        // Chunks are written in index order, rebuilding the original bytes; an
                        // existing file is overwritten.
                        try (FileOutputStream fos = new FileOutputStream(outFile)) {
                            for (byte[] chunk : chunks) {
                                fos.write(chunk);
                            }
                        }
                        // Without this removal the full list would stay, and the first chunk of a
                        // later resend would trigger an immediate write mixing new and old chunks.
                        fileBuffer.remove(relativePath);

                        System.out.println(String.format("[BBS] %s",
                                class_2561.method_43469("message.asset.downloaded", relativePath).getString()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        });
    }
}
