/*
 * Asks TalentAgent for the TV and radiko programme lists of a talent id that the StubServer
 * answers with an error, and both requests must come back through onFailed. Both calls are made
 * before waiting, so the two requests are in flight at once.
 */
package jp.co.miletro.ggm.android.agent;

import static jp.co.miletro.ggm.android.agent.GgmGroupAgentTest.await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicReference;

import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.talent.TalentPrograms;
import jp.co.miletro.ggm.android.model.talent.TalentRadikoPrograms;
import stubserver.StubServer;

/** A talent's programme lists: a server that answers with an error reaches the caller as a failure. */
@RunWith(AppRunner.class)
public class TalentAgentTest {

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
    public void anUnknownTalentsProgrammeListsFail() throws InterruptedException {
        AtomicReference<GgmError2> tv = new AtomicReference<>();
        AtomicReference<GgmError2> radio = new AtomicReference<>();
        // If onLoaded is called, it throws, so this list can only finish through onFailed.
        TalentAgent.getInstance().loadTvPrograms("5999", new TalentAgent.ITalentAgentEventsCallbacks() {
            @Override
            public void onFailed(GgmError2 error) {
                tv.set(error);
            }

            @Override
            public void onLoaded(TalentPrograms programs) {
                throw new AssertionError("loaded");
            }
        });
        TalentAgent.getInstance().loadRadikoPrograms("5999", new TalentAgent.ITalentAgentRadikoEventsCallbacks() {
            @Override
            public void onFailed(GgmError2 error) {
                radio.set(error);
            }

            @Override
            public void onLoaded(TalentRadikoPrograms programs) {
                throw new AssertionError("loaded");
            }
        });

        // There is no assert here: the test passes once both error callbacks have stored a value.
        await(() -> tv.get() != null && radio.get() != null);
    }
}
