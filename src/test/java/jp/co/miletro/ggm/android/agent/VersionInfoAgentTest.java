/*
 * Loads version info through the VersionInfoAgent singleton against a StubServer started for each
 * test, then checks the list URLs and the server-time state the agent holds afterwards. The date
 * checks run only after the callback has fired, so they see the state the load left behind.
 */
package jp.co.miletro.ggm.android.agent;

import static jp.co.miletro.ggm.android.agent.GgmGroupAgentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicReference;

import app.schedule.BroadcastSchedule;
import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.VersionInfo;
import stubserver.StubServer;

/**
 * The version info of the stand-in
 * server gives the content lists' URLs and the server time the broadcast dates are counted from.
 */
@RunWith(AppRunner.class)
public class VersionInfoAgentTest {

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
    public void versionInfoGivesTheListUrlsAndTheDatesKeepTheSavedDay() throws InterruptedException {
        // The callback may fire on another thread, so the result is handed over through an
        // AtomicReference that await polls until it is set.
        AtomicReference<VersionInfo> info = new AtomicReference<>();
        VersionInfoAgent agent = VersionInfoAgent.getInstance();
        agent.loadVersionInfo(new VersionInfoAgent.IVersionInfoDataManagerCallbacks() {
            @Override
            public void onLoaded(VersionInfo versionInfo) {
                info.set(versionInfo);
            }

            @Override
            public void onFailed(GgmError2 error) {
                // Any load error becomes a test failure instead of leaving info null.
                throw new AssertionError(error);
            }
        });
        await(() -> info.get() != null);

        // The list URLs keep the content host as a path segment, the form in which requests reach
        // StubServer.
        assertTrue(agent.getPjInfoUrl().endsWith("/contents.epg-service.example/pj_info.tsv"));
        assertTrue(agent.getShadeInfoUrl().endsWith("/contents.epg-service.example/shade_info.tsv"));
        assertTrue(agent.isServerTimeAvailable());

        // With no saved date, today's index equals the second argument, 7 here.
        BroadcastSchedule plain = agent.getCurrentDateParams(SiType.DTTB, 7, null);
        assertEquals(7, plain.todayIndex);
        // Passing the tenth date as the saved day moves today to index 9, and getTodayDate returns
        // that same date, so the saved day wins over the default.
        BroadcastSchedule saved = agent.getCurrentDateParams(SiType.DTTB, 7, plain.dates[9]);
        assertEquals(9, saved.todayIndex);
        assertEquals(plain.dates[9], saved.getTodayDate());
    }
}
