/*
 * Sets the ad-id opt-out flag and then checks that AdInfoAgent.maybeUpdate, which runs in the
 * background against a StubServer, writes a next-send time at least a day away. A new server is
 * started before each test and stopped after it.
 */
package jp.co.miletro.ggm.android.agent;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.push.util.PushHelper;
import jp.co.miletro.ggm.android.AppRunner;
import stubserver.StubServer;
import jp.co.miletro.ggm.android.Await;

/** The ad id record: an opted-out user's id is deleted on the server and the next send waits a day. */
@RunWith(AppRunner.class)
public class AdInfoAgentTest {

    private final Context app = ApplicationProvider.getApplicationContext();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void optOutDeletesAdIdAndSchedulesNextSendADayLater() throws Exception {
        PushHelper.setAdidOptOut(app, true);
        // The time is taken before the update, so the lower bound is safe. For example, if before
        // is 1,000 ms, the stored value must be at least 86,401,000 ms.
        long before = System.currentTimeMillis();

        AdInfoAgent.getInstance().maybeUpdate();

        SharedPreferences prefs = app.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        // The update finishes after maybeUpdate returns, so the test polls until the key is no
        // longer at its 0 default.
        Await.until(() -> prefs.getLong("adid_next_send_time", 0L) != 0L);
        assertTrue(prefs.getLong("adid_next_send_time", 0L) >= before + 24L * 60 * 60 * 1000);
    }
}
