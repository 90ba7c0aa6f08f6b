/*
 * Drives GgmFirebaseMessagingService directly with data-message intents and checks what reaches
 * the system: posted notifications, rows in NotificationDatabase and a preference flag. Each test
 * starts a StubServer and marks the user registered with channels already created, so pushes find
 * that state in place. AsyncTask work runs inline and main-looper work runs only when the test
 * idles the looper, so every assertion follows an idle. The token test also talks to the server
 * over HTTP, first to create the user and then to poll for the stored token.
 */
package jp.co.miletro.ggm.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.push.util.PushHelper;
import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import lib.android.notification.core.history.db.NotificationDatabase;
import lib.android.notification.core.history.model.NotificationItem;
import stubserver.StubServer;
import jp.co.miletro.ggm.android.Await;

/** A data message through the service: its gates, its channel, its history row; a new token to the server. */
@RunWith(AppRunner.class)
public class GgmFirebaseMessagingServiceTest {

    /**
     * Channels and posted notifications are read through this NotificationManager's Robolectric
     * shadow.
     */
    private final Context app = ApplicationProvider.getApplicationContext();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private GgmFirebaseMessagingService service;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        PushHelper.markUserRegistered(app);
        PushHelper.createNotificationChannels(app, false);
        // Running AsyncTask work on the calling thread makes whatever the service hands to
        // AsyncTask finish inside handleIntent, leaving only main-looper work for the idle calls.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Attached to the application without running FirebaseMessagingService.onCreate.
        service = Robolectric.buildService(GgmFirebaseMessagingService.class).get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the extras of a promotion push with pushinfoFlag set; appVersion is added only when
     * given, so null yields a push with no version rule, and every call shares one click_action
     * unless the caller overrides it.
     */
    private static Intent promotion(String appVersion) {
        Intent intent = new Intent();
        intent.putExtra("type", "promotion");
        intent.putExtra("pushinfoFlag", "true");
        intent.putExtra("title", "Tonight");
        intent.putExtra("body", "A new drama starts");
        intent.putExtra("click_action", "https://guide.example/push/info/1");
        if (appVersion != null) {
            intent.putExtra("appVersion", appVersion);
        }
        return intent;
    }

    private List<NotificationItem> history() {
        // Holds the NotificationDatabase class lock while opening, reading and closing the shared
        // instance, so the read does not interleave with other code that locks on the same class.
        synchronized (NotificationDatabase.class) {
            NotificationDatabase db = NotificationDatabase.getInstance();
            db.open(app);
            try {
                return db.getNotifications();
            } finally {
                db.close();
            }
        }
    }

    @Test
    public void infoPushIsPostedOnNoticeChannelAndWrittenToHistory() {
        // Calling handleIntent feeds the intent straight to the service; idling the main looper
        // afterwards runs what it queued there.
        service.handleIntent(promotion(null));
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // An info push lands on the notice channel created in setUp.
        assertEquals("ggm_30_notice", posted.get(0).getChannelId());
        assertEquals("Tonight", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        List<NotificationItem> rows = history();
        assertEquals(1, rows.size());
        assertEquals("A new drama starts", rows.get(0).message);
        assertEquals("https://guide.example/push/info/1", rows.get(0).link);
        assertTrue(rows.get(0).unread);
        // The new-notification flag defaults to false when absent, so this fails if the push never
        // wrote it.
        assertTrue(app.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE)
                .getBoolean("uiej.android.epg.new_notification", false));
    }

    @Test
    public void versionRuleComparesTheAppsVersionWithThePayloads() {
        // The app is 11.0.2: ">=11.0.0" reads 1102 >= 1100, "<=11.0.9" 1102 <= 1109, "<11.0.0" 1102 < 1100.
        // (each its own link: a push with the same link replaces the earlier one)
        service.handleIntent(promotion(">=11.0.0"));
        service.handleIntent(promotion("<=11.0.9").putExtra("click_action", "https://guide.example/push/info/2"));
        service.handleIntent(promotion("<11.0.0").putExtra("click_action", "https://guide.example/push/info/3"));
        shadowOf(Looper.getMainLooper()).idle();

        List<NotificationItem> rows = history();
        // Of the three pushes only the two whose rule holds for 11.0.2 leave a row; the one with
        // link /3 must be absent, and the failure message prints the rows if it is not.
        assertEquals(2, rows.size());
        assertFalse(rows.toString(), rows.get(0).link.endsWith("/3") || rows.get(1).link.endsWith("/3"));
    }

    @Test
    public void newTokenIsRegisteredWithServer() throws Exception {
        // The user the app marked registered exists on the server; its channels are made anew.
        HttpURLConnection post = (HttpURLConnection) new URL(server.base() + "/api.epg.example/api/v1/users").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("X-Ggm-UserId", CalraLinPreferences.getUserId());
        post.setDoOutput(true);
        post.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
        // Deleting one channel gives the test something to observe: it must come back once the
        // token is registered and the server has answered.
        manager.deleteNotificationChannel("ggm_20_today");

        // The token is sent for the stored user ID; the lines below poll for its effects.
        service.onNewToken("token-42");

        // A one-element array lets the lambda keep the last body read, so the final assertion can
        // print it.
        String[] user = {""};
        // Polls the user record until the token shows up; get returns an empty string while the
        // server has no 200 answer, which keeps the loop going.
        Await.until(() -> (user[0] = get(server.base() + "/api.epg.example/api/v1/users/" + CalraLinPreferences.getUserId())).contains("token-42"));
        assertTrue(user[0], user[0].contains("\"gcmRegistrationId\":\"token-42\""));
        // The server's answer makes the app create its channels.
        Await.until(() -> manager.getNotificationChannel("ggm_20_today") != null);
    }

    /** The server's answer, or "" while it has none. */
    private static String get(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (c.getResponseCode() != 200) {
                return "";
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
                // The \A delimiter makes next return the whole stream as one token; an empty body
                // gives "" instead of throwing.
                return s.useDelimiter("\\A").hasNext() ? s.next() : "";
            }
        } catch (java.io.IOException e) {
            // Connection errors also read as "no answer yet", so a poll retries instead of
            // failing.
            return "";
        }
    }
}
