/*
 * Checks that a favourite add refused by the StubServer reaches the caller through onFailed as
 * GgmError2.CLIENT, never through onLoaded. The shared await from GgmGroupAgentTest polls until
 * the callback has stored the error.
 */
package jp.co.miletro.ggm.android.agent;

import static jp.co.miletro.ggm.android.agent.GgmGroupAgentTest.await;
import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicReference;
import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubserver.StubServer;

/** Favourite requests against the stand-in server. */
@RunWith(AppRunner.class)
public class FavoriteAgentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps earlier requests from affecting this one.
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAddTheServerRefusesIsToldAsAFailure() throws InterruptedException {
        // Carries the error from the callback to the test thread and stays null until onFailed
        // runs.
        AtomicReference<GgmError2> failed = new AtomicReference<>();
        FavoriteAgent.getInstance().addFavoriteItem(CalraLinPreferences.getUserId(), "episode", 1001, "朝のニュース", true,
                new FavoriteAgent.IEventFavoriteCallback() {
                    @Override
                    public void onLoaded() {
                        // A success callback here would mean the refusal was reported as an add.
                        throw new AssertionError("a refused add was told as added");
                    }

                    @Override
                    public void onFailed(GgmError2 error) {
                        failed.set(error);
                    }
                });
        await(() -> failed.get() != null);
        assertEquals(GgmError2.CLIENT, failed.get());
    }
}
