/*
 * Runs the game once in start, with random-byte skins and assets in the server folder and two
 * reload commands on standard input, and keeps all printed output in out. Each test then checks
 * that single run: files copied to the client folder, messages in out, or paths refused.
 */
package com.oblavio.bbs_server_sync;

import com.oblavio.bbs_server_sync.network.NetworkHandlerServer;
import com.oblavio.bbs_server_sync.network.SkinManager;

import io.netty.buffer.Unpooled;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

// Runs in target/server (Surefire's working directory): the server's folder
class BBSServerSyncTest {
    /**
     * Set once by start and read by every test; client is a relative path under the server folder.
     */
    static Path client;
    static String out;

    /**
     * Unseeded random bytes, so only an exact copy passes assertCopied; the name needs a folder,
     * or getParent is null.
     */
    static Path file(String name, int size) throws IOException {
        byte[] bytes = new byte[size];
        new Random().nextBytes(bytes);
        Files.createDirectories(Path.of(name).getParent());
        return Files.write(Path.of(name), bytes);
    }

    static void assertCopied(String source, String copy) throws IOException {
        assertArrayEquals(Files.readAllBytes(Path.of(source)), Files.readAllBytes(client.resolve(copy)));
    }

    @BeforeAll
    static void start() throws Exception {
        file("tmp_skins/Alex.png", 900);
        file("tmp_skins/Steve.png", 700);
        file("tmp_skins/notes.txt", 10);
        // A folder with a skin's name; skinsOnJoin expects the Is a directory message for it.
        Files.createDirectories(Path.of("tmp_skins/broken.png"));
        file("config/bbs/assets/models/house/house.bin", 1_300_000);
        file("config/bbs/assets/models/house/config.json", 20);
        client = Files.createTempDirectory(Path.of(""), "client");
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream stdout = System.out, stderr = System.err;
        System.setOut(new PrintStream(buffer, true));
        System.setErr(System.out);
        // Main reads lines until input ends, so it returns after these two: one as the console and
        // one, after the slash, as the player.
        System.setIn(new ByteArrayInputStream("bbs server_sync reload\n/bbs server_sync reload\n".getBytes()));
        try {
            Main.main(new String[] {client.toString(), "Steve"});
        } finally {
            System.setOut(stdout);
            System.setErr(stderr);
        }
        out = buffer.toString();
    }

    @Test
    void loadShowsBannerAndNoRawKey() {
        assertTrue(out.contains("INFO BBS Server Sync Addon [BBS Server Sync Addon] This mod made by Tamsin Rook"));
        assertFalse(out.contains("message.") || out.contains("command.server_sync"), out);
    }

    @Test
    void skinsOnJoin() throws IOException {
        String skins = "config/bbs/assets/models/playerskins/";
        assertCopied("tmp_skins/Alex.png", skins + "Alex.png");
        assertCopied("tmp_skins/Steve.png", skins + "Steve.png");
        // File.equals compares path names, so this holds only if the skin's File is built from the
        // same relative run directory.
        assertEquals(client.resolve(skins + "Alex.png").toFile(), SkinManager.getSkin("Alex"));
        assertFalse(SkinManager.hasSkin("notes.txt") || Files.exists(client.resolve(skins + "notes.txt")));
        assertTrue(out.contains("[Steve] Could not send a skin: Is a directory"), out);
        assertThrows(IOException.class, () -> SkinManager.saveSkin("../escape", new File("tmp_skins/Alex.png")));
    }

    @Test
    void assetsOnJoinAndReload() throws IOException {
        for (String asset : new String[] {"house.bin", "config.json"}) {
            assertCopied("config/bbs/assets/models/house/" + asset, "config/bbs/assets/models/house/" + asset);
        }
        // Split yields one more piece than there are matches; two matches mean house.bin arrived
        // twice in the run.
        assertEquals(2, out.split("\\[BBS] Asset downloaded: models/house/house.bin").length - 1, out);
        // The newline makes this line come right after the config.json download message.
        assertTrue(out.contains("[BBS] Asset downloaded: models/house/config.json\nAssets sent again to every player"), out);
    }

    @Test
    void assetLeavingItsFolderIsDropped() {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10814("../escape.bin");
        buf.writeInt(0);
        buf.writeInt(1);
        buf.writeInt(1);
        buf.writeBytes(new byte[1]);
        // With the path resolved against config/bbs/assets, ../escape.bin would land at
        // config/bbs/escape.bin, the file checked next.
        ServerPlayNetworking.send(new class_3222("Steve"), NetworkHandlerServer.ASSET_CHANNEL, buf);
        assertFalse(Files.exists(client.resolve("config/bbs/escape.bin")));
    }
}
