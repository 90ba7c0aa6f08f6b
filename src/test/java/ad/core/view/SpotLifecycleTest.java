/*
 * Drives an ad spot through its life on the main looper: loading content, the status timer, the
 * callback bridge, test-mode failures and showing an ad. setUp builds one AdSpotInfo, and the ad
 * helper attaches AdRequestSession objects to it. Tests then idle the main looper so posted work
 * runs before they assert. AdManager.instance is shared by every test, so setUp rewrites its
 * context and appId, and tearDown resets the testMode flag and spot map that tests change.
 */
package ad.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.bm;
import jp.co.imobile.sdkads.android.n_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpotLifecycleTest {

    /**
     * Records each callback as a string in call order, so one toString check such as "[loaded,
     * clicked]" compares the whole sequence.
     */
    private static class Recorder extends AdListener2 {
        final List<String> events = new ArrayList<String>();

        @Override public void onLoaded() { events.add("loaded"); }
        @Override public void onFailed(FailNotificationReason reason) { events.add("failed " + reason); }
        @Override public void onClicked() { events.add("clicked"); }
    }

    private AdSpotInfo spot;
    private Recorder app;

    @Before
    public void setUp() {
        AdManager.instance.context = RuntimeEnvironment.getApplication();
        AdManager.instance.appId = "app-1";
        spot = new AdSpotInfo();
        spot.spotId = "342414";
        spot.pid = "34816";
        spot.mid = "135002";
        spot.adCount = 1;
        spot.baseUrl = "https://ad.example/spot";
        spot.data = "<html>ad</html>";
        app = new Recorder();
        spot.listener = app;
    }

    @After
    public void tearDown() {
        // Two tests switch on test mode or register spots, and without this reset those would leak
        // into later tests.
        AdManager.instance.testMode = Boolean.FALSE;
        AdManager.instance.spots.clear();
    }

    /**
     * Builds a session in a chosen state with a fresh web view and adds it to spot.ads, the list
     * the timer and the bridge walk.
     */
    private AdRequestSession ad(n_2 state, AdListener2 listener) {
        AdRequestSession ad = new AdRequestSession(spot, listener);
        ad.webView = new AdWebView(RuntimeEnvironment.getApplication(), false);
        ad.state = state;
        spot.ads.add(ad);
        return ad;
    }

    private static Date secondsAgo(int seconds) {
        // The 1000L factor keeps the product in long arithmetic: 61 seconds gives a time 61000 ms
        // in the past.
        return new Date(System.currentTimeMillis() - seconds * 1000L);
    }

    @Test
    public void startLoadLoadsTheSpotContentOnTheHandler() {
        AdRequestSession ad = ad(n_2.NONE, app);
        ad.startLoad(spot);
        // The state changes to LODING at once, while the web view load is posted and has not run
        // yet, as the null check below shows.
        assertEquals(n_2.LODING, ad.state);
        assertNull(shadowOf(ad.webView).getLastLoadDataWithBaseURL());

        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView.LoadDataWithBaseURL load = shadowOf(ad.webView).getLastLoadDataWithBaseURL();
        assertEquals("https://ad.example/spot", load.baseUrl);
        assertEquals("<html>ad</html>", load.data);
        assertEquals("text/html", load.mimeType);
    }

    @Test
    public void timerReloadsAdsByStateAndRetriesFailedSpots() {
        spot.setStatus(bm.START);
        AdRequestSession none = ad(n_2.NONE, app);
        // Each session pins one timer branch. Failures 30 s old are left alone, while failures 61
        // s old reload. A DISPLAYABLE ad reloads only once its expireTime has passed, and a LODING
        // one 61 s old gets a new start time.
        AdRequestSession failedJustNow = ad(n_2.ERROR, app);
        failedJustNow.loadStartedAt = secondsAgo(30);
        AdRequestSession failedLongAgo = ad(n_2.SCRIPT_ERROR, app);
        failedLongAgo.loadStartedAt = secondsAgo(61);
        AdRequestSession fresh = ad(n_2.DISPLAYABLE, app);
        fresh.expireTime = new Date(System.currentTimeMillis() + 60000);
        AdRequestSession stale = ad(n_2.DISPLAYABLE, app);
        stale.expireTime = secondsAgo(1);
        AdRequestSession stuck = ad(n_2.LODING, app);
        stuck.loadStartedAt = secondsAgo(61);
        AdManager.instance.spots.put(spot.spotId, spot);

        // Spot-level retry: an ERROR spot whose errorDate is 61 s old must return to START with
        // requesting set, while one with no errorDate set stays ERROR.
        AdSpotInfo failedSpot = new AdSpotInfo();
        failedSpot.setStatus(bm.ERROR);
        failedSpot.errorDate = secondsAgo(61);
        AdSpotInfo recentlyFailedSpot = new AdSpotInfo();
        recentlyFailedSpot.setStatus(bm.ERROR);
        AdManager.instance.spots.put("failed", failedSpot);
        AdManager.instance.spots.put("recent", recentlyFailedSpot);

        // Taken before the run, so a loadStartedAt that is not before it proves the timer
        // restarted the stuck load.
        Date before = new Date();
        new SpotStatusTimerTask(AdManager.instance).run();

        assertEquals(n_2.LODING, none.state);
        assertEquals(n_2.ERROR, failedJustNow.state);
        assertEquals(n_2.LODING, failedLongAgo.state);
        assertEquals(n_2.DISPLAYABLE, fresh.state);
        assertEquals(n_2.LODING, stale.state);
        assertFalse(stuck.loadStartedAt.before(before));

        assertEquals(bm.START, failedSpot.status);
        assertTrue(failedSpot.requesting.get());
        assertEquals(bm.ERROR, recentlyFailedSpot.status);
    }

    @Test
    public void bridgeRelaysOnTheSpotHandler() {
        SpotCallbackBridge bridge = new SpotCallbackBridge(spot);
        spot.requesting.set(true);
        // requesting is cleared synchronously, but the app listener hears the events only after
        // the looper runs, still in call order.
        bridge.onLoaded();
        bridge.onClicked();
        assertFalse(spot.requesting.get());
        assertTrue(app.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded, clicked]", app.events.toString());
    }

    @Test
    public void authorityFailureStopsTheSpotAndShowsTheTestToast() {
        AdManager.instance.testMode = Boolean.TRUE;
        SpotCallbackBridge bridge = new SpotCallbackBridge(spot);
        // This LODING session is what holds back the failure callback on the first onFailed.
        AdRequestSession loading = ad(n_2.LODING, app);

        bridge.onFailed(FailNotificationReason.AUTHORITY);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bm.ERROR, spot.status);
        assertTrue(spot.errorDate != null);
        assertEquals("i-mobile Test Mode Message \n[error] AUTHORITY\n[spot id] 342414", ShadowToast.getTextOfLatestToast());
        // an ad is still loading, so the app hears nothing yet
        assertTrue(app.events.isEmpty());

        // Once no session is loading, the next failure reaches the listener with its own reason,
        // NETWORK, not the earlier AUTHORITY.
        loading.state = n_2.ERROR;
        bridge.onFailed(FailNotificationReason.NETWORK);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed NETWORK]", app.events.toString());
    }

    @Test
    public void showInjectsTheShowUrlIntoTheAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        AdRequestSession ad = ad(n_2.DISPLAYABLE, new SpotCallbackBridge(spot));
        Recorder shown = new Recorder();

        // The Point of 320 by 50 must come back as w=320 and h=50 in the injected show URL, beside
        // the spot's pid, mid, spot id and appId.
        new SpotTaskImpl(AdManager.instance, spot, activity, shown, new Point(320, 50), false, container,
                null, null, Boolean.TRUE, false, true, false, 1.0f).start();

        assertEquals(1, container.getChildCount());
        assertEquals(n_2.DISPLAYED, ad.state);
        assertNull(ad.currentCallback);
        String js = shadowOf(ad.webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:ShowAdBefore('https://ad.example/spot?pid=34816&mid=135002&asid=342414&appid=app-1&"));
        assertTrue(js, js.contains("&w=320&h=50&") && js.endsWith("');"));
    }

    @Test
    public void failedShowTellsBothListeners() {
        // With no baseUrl the show cannot build its URL, and the test expects an UNKNOWN failure.
        spot.baseUrl = null;
        AdRequestSession ad = ad(n_2.DISPLAYABLE, new SpotCallbackBridge(spot));
        Recorder shown = new Recorder();
        spot.show(null, shown, new Point(320, 50), false, null, null, null, Boolean.TRUE, false, false, false, 1.0f);
        shadowOf(Looper.getMainLooper()).idle();

        // Both the listener given to show and the spot's own listener get the failure, and nothing
        // is loaded into the web view.
        assertEquals("[failed UNKNOWN]", shown.events.toString());
        assertEquals("[failed UNKNOWN]", app.events.toString());
        assertNull(ad.pendingCallback);
        assertNull(shadowOf(ad.webView).getLastLoadedUrl());
    }
}
