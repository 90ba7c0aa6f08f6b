/*
 * Uses the app's CrashLogger and checks that FirebaseApp was initialised with the application id
 * set up for tests.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(jp.co.miletro.ggm.android.AppRunner.class)
@Config(application = Application.class)
public class CrashLoggerTest {

    /** Firebase starts from the app's resources and manifest, so the shared Crashlytics handle records. */
    @Test
    public void crashlyticsStartsWithTheAppsFirebaseOptions() {
        // Both calls go through the shared handle and must not throw.
        CrashLogger.crashlytics.setCustomKey("lastCreate", "RoutingActivity");
        CrashLogger.crashlytics.recordException(new IllegalStateException("recorded"));
        // FirebaseApp.getInstance() throws if no default app was initialised, so reaching the
        // comparison already shows that start-up ran.
        assertEquals("1:000000000000:android:0000000000000000",
                FirebaseApp.getInstance().getOptions().getApplicationId());
    }
}
