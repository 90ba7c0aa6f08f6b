/*
 * Starts the home screen against the local stub server with the user marked as registered, checks
 * that the home asks for the notification permission, then answers with a refusal and reads the
 * three notification settings back. setUp and tearDown bracket each test with its own server and
 * write the register flag before anything is built.
 */
package app.webview.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dalvavan.gguide.android.activity.webview.TodayListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import app.preferences.EpgPreferences;
import jp.co.miletro.ggm.android.AppRunner;
import stubserver.StubServer;

/**
 * The home asks for the
 * notification permission; a refusal turns the reminder, today and info notifications off.
 */
@RunWith(AppRunner.class)
public class TodayListResultCallbackTest {

    private final Context app = ApplicationProvider.getApplicationContext();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Written before the test builds the home, so the flag is already stored when the home's
        // lifecycle starts.
        app.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .putBoolean("uiej.android.ipg.ggm.user.register.flag", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRefusedNotificationPermissionTurnsTheNotificationsOff() {
        TodayListActivity home = Robolectric.buildActivity(TodayListActivity.class).setup().get();
        // Robolectric records the last permission request instead of showing a dialog; null here
        // would mean the home never asked.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);

        // The refusal goes back with the request code the home itself used, so its result handling
        // sees it as the answer to its own request.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Runs anything the result handling posted to the main looper before the settings are read
        // back.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, EpgPreferences.getReminderNotification(app));
        assertEquals(0, EpgPreferences.getTodayNotification(app));
        assertEquals(0, EpgPreferences.getInfoNotification(app));
    }
}
