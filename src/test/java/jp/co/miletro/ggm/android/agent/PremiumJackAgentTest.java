/*
 * Loads the PJ delivery data twice through PremiumJackAgent against a StubServer. The first load
 * must pick entry 1. Then the test writes the last-shown time and id into SharedPreferences, and
 * the second load must give back null because that entry was already shown today.
 */
package jp.co.miletro.ggm.android.agent;

import static jp.co.miletro.ggm.android.agent.GgmGroupAgentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.dalvavan.gguide.android.data.PjDeliveryData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import stubserver.StubServer;

/**
 * The PJ list of the stand-in
 * server (content host contents.epg-service.example): its one current entry is chosen, and once it
 * was shown today it does not come again (its repeat flag is off).
 */
@RunWith(AppRunner.class)
public class PremiumJackAgentTest {

    private static final String PJ_LIST = "https://contents.epg-service.example/pj_info.tsv";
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

    /**
     * Waits on a separate done flag rather than on the data, because onLoaded can pass null;
     * waiting for non-null would never end on the second load.
     */
    private PjDeliveryData load() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<PjDeliveryData> data = new AtomicReference<>();
        PremiumJackAgent.getInstance().loadDeliveryData(app, PJ_LIST, new PremiumJackAgent.IPremiumJackLogicCallbacks() {
            @Override
            public void onLoaded(PjDeliveryData d) {
                data.set(d);
                done.set(true);
            }

            @Override
            public void onFailed(DEPRECATED_GgmError error) {
                throw new AssertionError(error);
            }
        });
        await(done::get);
        return data.get();
    }

    @Test
    public void theCurrentEntryIsChosenAndNotRepeatedOnceShownToday() throws InterruptedException {
        PjDeliveryData data = load();
        assertEquals(1, data.getId());
        // Only the end of the web-view URL is checked, so the host prefix the agent builds does
        // not matter.
        assertTrue(data.getWebViewUrl().endsWith("/web.epg.example/pj/1.html"));

        // What PremiumJackDialog stores when it shows the entry.
        app.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .putLong("PJ_LAST_DISPLAYED_TIME", System.currentTimeMillis())
                .putInt("PJ_LAST_DISPLAYED_ID", 1).commit();
        // commit writes to SharedPreferences before it returns, so this load already sees that
        // entry 1 was shown at the current time.
        assertNull(load());
    }
}
