/*
 * Calls AdLoadAgent.loadAd twice for the app-open ad before the main looper runs, which checks two
 * things. The second call must not start another load, and the one failed load must reach only the
 * listener that was registered last. initAppOpenAd has to run before loadAd.
 */
package jp.co.miletro.ggm.android.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import jp.co.miletro.ggm.android.AppRunner;

/** The app-open ad through the ads stand-in: one load at a time, and the latest caller hears the end. */
@RunWith(AppRunner.class)
public class AdLoadAgentTest {

    @Test
    public void loadWhileLoadingStartsNoSecondLoadAndLatestListenerHearsTheEnd() {
        AdLoadAgent agent = AdLoadAgent.getInstance();
        agent.initAppOpenAd(ApplicationProvider.getApplicationContext());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();

        // The first listener is registered but then replaced by the second call while the load is
        // still pending.
        agent.loadAd(activity, first::incrementAndGet, "app-open-unit");
        agent.loadAd(activity, second::incrementAndGet, "app-open-unit");
        // The load's outcome is only delivered when the main looper is drained, so both loadAd
        // calls happen while the load is still in flight.
        shadowOf(Looper.getMainLooper()).idle();

        // The stand-in has no fill: the single load fails and the flow ends for the latest listener.
        assertEquals(0, first.get());
        assertEquals(1, second.get());
        // After a failed load, the agent must not think an ad is on screen.
        assertFalse(agent.isShowingAd());
    }
}
