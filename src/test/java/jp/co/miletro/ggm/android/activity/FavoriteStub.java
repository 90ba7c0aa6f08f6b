/*
 * Shared by the favourites tests. The constructor stores the area used by the screens; add and
 * addMine POST a favourite to a user's list, and favorites and mine read a list back. send does
 * raw HTTP against the server's API path, and await and has let a test poll until the server or
 * screen reaches the state it expects. Construct one in @Before, after the server starts, so the
 * area is set before any screen opens.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.preferences.EpgPreferences;
import app.search.util.SearchUtil;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import stubserver.StubServer;

import jp.co.miletro.ggm.android.Await;

/**
 * What the favourites tests share: the area 東京 (group 42 in the stand-in's stations), favourites put on
 * the stand-in server the way the detail screens add them, the server's answers read back, and the
 * main looper run while Retrofit answers.
 */
final class FavoriteStub {
    /**
     * Every URL send builds comes from this server's base().
     */
    final StubServer server;

    FavoriteStub(StubServer server) {
        this.server = server;
        // Runs in each test's @Before, so the area is set before any activity is built.
        Context app = ApplicationProvider.getApplicationContext();
        // The stored value is the place of the area code in R.array.ggm_area_code.
        EpgPreferences.setAreaCode(app, SearchUtil.findAreaIndex(app, 42));
    }

    /** Series 1001 (朝のニュース, さくらテレビ 05:00) airs every day from yesterday to a week on. */
    void add(String user, String kind, String targetId, String title) throws IOException {
        // The JSON is joined by hand, so the ids and title must not contain quotes or backslashes;
        // every favourite added here starts with notifyOn false.
        send("POST", "v1/favorites/" + user, "{\"kind\":\"" + kind + "\",\"targetId\":\"" + targetId
                + "\",\"title\":\"" + title + "\",\"notifyOn\":false}");
    }

    void addMine(String kind, String targetId, String title) throws IOException {
        add(CalraLinPreferences.getUserId(), kind, targetId, title);
    }

    String favorites(String user) throws IOException {
        return send("GET", "v1/favorites/" + user, null);
    }

    String mine() throws IOException {
        return favorites(CalraLinPreferences.getUserId());
    }

    String send(String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "/api.epg.example/api/" + path).openConnection();
        // The method must be set before the output stream is opened.
        c.setRequestMethod(method);
        if (json != null) {
            // A body is written only when json is non-null, so GET calls pass null and send no
            // body.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the input stream completes the exchange; an error status throws IOException
        // here, which has() reports as false.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Retrofit answers on OkHttp's threads and posts to the main looper: run it until done. */
    static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done);
    }

    /**
     * Turns a failed read into false, so a polling wait keeps trying rather than stopping on one
     * IOException.
     */
    static boolean has(IOSupplier read, String text) {
        try {
            return read.get().contains(text);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * BooleanSupplier and Supplier cannot throw IOException, so this interface lets stub::mine and
     * this::broadcast be passed to has().
     */
    interface IOSupplier {
        String get() throws IOException;
    }
}
