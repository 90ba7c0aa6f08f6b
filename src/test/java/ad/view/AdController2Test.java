/*
 * Exercises AdController2 end to end with a ControllerRig and a LocalServer. It covers weighted
 * choice among cached ads, the server check for always-fetch slots, suppressed and unknown slots,
 * and clicks that open a browser, a dialog or an app. It also covers show with sound toggles, tick
 * timeouts and closing, full-screen reward closing, and progress beacons. Most tests start from
 * loaded, which caches one ad, loads it and removes the load beacon, so later next calls see only
 * what follows. Work that finishes off the main thread is waited for with Await.until.
 */
package ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.elvovia.ad.AdActivity;
import com.elvovia.ad.FiveAdState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import ad.dialog.RedirectConfirmDialog;
import ad.impression.ViewabilityTracker;
import ad.playback.core.LocalServer;
import app.ad.model.Ad2;
import app.ads.creative.AdBundle;
import app.ads.creative.AdHolder;
import app.ads.creative.AdWrapper;
import i.e.a.i0.v.beacon.BeaconCondition;
import i.e.a.i0.v.beacon.BeaconGroup;
import jp.co.miletro.ggm.android.Await;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdController2Test {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by tests that build an activity. startedActivity also looks at that activity's
     * started intents when it is not null.
     */
    private Activity activity;

    /** Loads the slot's only cached ad and takes its load beacon off the server. */
    private static AdController2 loaded(ControllerRig rig, Ad2 ad, android.content.Context context, LocalServer server) throws Exception {
        return loaded(rig, ad, context, server, 1);
    }

    private static AdController2 loaded(ControllerRig rig, Ad2 ad, android.content.Context context, LocalServer server,
                                        int formatType) throws Exception {
        // A single ad with weight 1, so the weighted choice can only pick it.
        rig.cache(Collections.singletonList(ad), 1);
        AdController2 controller = rig.controller(context, formatType);
        controller.load();
        // Idling runs the posted load work, so the state is LOADED before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(FiveAdState.LOADED, controller.getState());
        // Consumes the load beacon (type=5), so callers start from an empty request stream.
        assertTrue(server.next().contains("&type=5&"));
        return controller;
    }

    /** Runs the main looper until an activity is started from the click thread. */
    private Intent startedActivity() throws InterruptedException {
        // One-element arrays let the lambdas store what they found, since captured locals must be
        // effectively final.
        Intent[] intent = {null};
        // The application is checked first, then the activity, so an intent started from either
        // context is found.
        Await.until(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null
                || activity != null && (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Runs the main looper until the server gets a request. */
    private static String nextRequest(LocalServer server) throws InterruptedException {
        String[] request = {null};
        Await.until(() -> (request[0] = server.requests.poll()) != null);
        return request[0];
    }

    @Test
    public void loadPicksACachedAdByWeightAndReportsTheLoad() throws Exception {
        try (LocalServer server = new LocalServer()) {
            ControllerRig rig = new ControllerRig();
            Ad2 first = rig.ad(1);
            Ad2 second = rig.ad(2);
            Ad2 third = rig.ad(3);
            // Weights 2, 1 and 3 give a total of 6, with shares [0, 2), [2, 3) and [3, 6).
            rig.cache(Arrays.asList(first, second, third), 2, 1, 3);
            // no suppression, then a point of 2.5 of 6: the second ad's share is [2, 3)
            rig.draws.addAll(Arrays.asList(0.0, 2.5 / 6));
            AdController2 controller = rig.controller(1);

            controller.load();
            ShadowLooper.idleMainLooper();

            assertEquals(FiveAdState.LOADED, controller.getState());
            assertSame(second, controller.getLoadedAd().ad);
            assertEquals(Collections.singletonList("load"), rig.calls);
            String beacon = server.next();
            // The load beacon names the chosen ad, ad-2.
            assertTrue(beacon, beacon.contains("ad=ad-2&") && beacon.contains("&type=5&"));
        }
    }

    @Test
    public void aSlotThatAlwaysFetchesAsksTheServerWhichCachedAdToShow() throws Exception {
        try (LocalServer server = new LocalServer()) {
            ControllerRig rig = new ControllerRig();
            Ad2 first = rig.ad(1);
            Ad2 second = rig.ad(2);
            rig.cache(Arrays.asList(first, second), 1, 1);
            // With alwaysFetch set, load posts an adcheck request for the slot before an ad is
            // chosen. No draws are queued for this test.
            rig.slot.alwaysFetch = true;
            // The reply's one event carries ad-2, and the controller is expected to load that ad.
            server.body = "{\"count\":3,\"events\":[{\"type\":2,\"error\":\"ad-2\"}]}";
            AdController2 controller = rig.controller(1);

            controller.load();
            // The request leaves from another thread, so it is awaited while the main looper keeps
            // running rather than read with server.next.
            assertTrue(nextRequest(server).startsWith("POST /ad.ads.example/v1/adcheck?slot=slot-1 "));
            // Waits until the controller leaves LOADING, then checks that it settled on LOADED
            // with ad-2.
            Await.until(() -> controller.getState() != FiveAdState.LOADING);

            assertEquals(FiveAdState.LOADED, controller.getState());
            assertEquals(second.adId, controller.getLoadedAd().ad.adId);
        }
    }

    @Test
    public void aSuppressedOrUnconfiguredLoadFails() throws Exception {
        try (LocalServer server = new LocalServer()) {
            ControllerRig rig = new ControllerRig();
            rig.cache(Collections.singletonList(rig.ad(1)), 1);
            // With the slot ratio at 0.5, the queued draw of 0.2 makes this first load a
            // suppressed one.
            rig.slot.ratio = 0.5;
            rig.draws.add(0.2);
            AdController2 suppressed = rig.controller(1);
            suppressed.load();
            // Renaming the slot after the first controller is built makes the second controller
            // ask for a slot name the rig does not know.
            rig.slot.name = "other";
            AdController2 unknownSlot = rig.controller(1);
            unknownSlot.load();
            ShadowLooper.idleMainLooper();

            assertEquals(FiveAdState.ERROR, suppressed.getState());
            assertEquals(FiveAdState.ERROR, unknownSlot.getState());
            // The error uploads arrive in load order: SUPPRESSED first, then BAD_SLOT_ID.
            assertTrue(server.next().contains("error=SUPPRESSED&"));
            assertTrue(server.next().contains("error=BAD_SLOT_ID&"));
        }
    }

    @Test
    public void aClickOpensTheBrowserOrOnlyCounts() throws Exception {
        try (LocalServer server = new LocalServer()) {
            ControllerRig rig = new ControllerRig();
            Ad2 ad = rig.ad(1);
            AdController2 controller = loaded(rig, ad, app, server);

            // redirectType is read on each click, so changing it between clicks changes how the
            // same loaded controller behaves.
            ad.redirectType = 1;
            controller.click();
            // Type 1 starts a VIEW intent whose URL is the click beacon itself, with type=3 and
            // redirect=true.
            Intent browser = startedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertTrue(browser.getDataString(), browser.getDataString().contains("redirect=true") && browser.getDataString().contains("&type=3&"));
            // subList skips the load callback recorded by loaded.
            assertEquals(Collections.singletonList("click"), rig.calls.subList(1, rig.calls.size()));

            ad.redirectType = 3;
            controller.click();
            // Type 3 only sends the click beacon with redirect=false, and no activity is started.
            String beacon = nextRequest(server);
            assertTrue(beacon, beacon.contains("redirect=false") && beacon.contains("&type=3&"));
            ShadowLooper.idleMainLooper();
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void onAnActivityARedirectCanAskFirstOrOpenTheApp() throws Exception {
        try (LocalServer server = new LocalServer()) {
            ControllerRig rig = new ControllerRig();
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            Ad2 ad = rig.ad(1);
            ad.redirectType = 2;
            AdController2 controller = loaded(rig, ad, activity, server);
            // the app is in the foreground, so the loaded ad tracks its view at once
            assertTrue(controller.lifecycleObserver.tracking);

            // Type 2 on an activity shows a RedirectConfirmDialog that holds the redirect=true URL
            // instead of opening it.
            controller.click();
            Await.until(() -> {
                // Pending fragment transactions are run on each poll, so a dialog added from the
                // click becomes visible to findFragmentByTag.
                activity.getFragmentManager().executePendingTransactions();
                return activity.getFragmentManager().findFragmentByTag(RedirectConfirmDialog.TAG) != null;
            });
            RedirectConfirmDialog dialog = (RedirectConfirmDialog) activity.getFragmentManager().findFragmentByTag(RedirectConfirmDialog.TAG);
            assertNotNull(dialog);
            assertTrue(dialog.getArguments().getString(RedirectConfirmDialog.KEY_URL).contains("redirect=true"));

            // Type 4 with an appUrl starts that URL as a browsable intent and reports the click
            // with redirect=false.
            ad.redirectType = 4;
            ad.appUrl = "adapp://open/1";
            controller.click();
            Intent appIntent = startedActivity();
            assertEquals("adapp://open/1", appIntent.getDataString());
            assertTrue(appIntent.hasCategory(Intent.CATEGORY_BROWSABLE));
            assertTrue(server.next().contains("redirect=false"));

            ad.appUrl = "intent:#Intent;X.bad=1;end";
            // With this intent: URL, the click falls back to starting the redirect=true URL, while
            // the beacon still reports redirect=false.
            controller.click();
            assertTrue(startedActivity().getDataString().contains("redirect=true"));
            assertTrue(server.next().contains("redirect=false"));
        }
    }

    @Test
    public void showSoundTickAndClose() throws Exception {
        try (LocalServer server = new LocalServer()) {
            ControllerRig rig = new ControllerRig();
            AdController2 early = rig.controller(1);
            // Before any load, show returns false.
            assertFalse(early.show());

            AdController2 controller = loaded(rig, rig.ad(1), app, server);
            assertTrue(controller.show());
            ShadowLooper.idleMainLooper();
            // show leads to AdActivity being started once the main looper runs.
            assertEquals(AdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

            // Sound starts off, and each toggleSound call flips it.
            assertFalse(controller.adStateTracker.current().isSoundEnabled());
            controller.toggleSound();
            assertTrue(controller.adStateTracker.current().isSoundEnabled());
            controller.toggleSound();
            assertFalse(controller.adStateTracker.current().isSoundEnabled());

            // not started in time: the tick fails the ad, which the listener hears
            controller.maxWaitTime = 0L;
            controller.onTick();
            ShadowLooper.idleMainLooper();
            assertEquals(FiveAdState.ERROR, controller.getState());
            assertTrue(rig.calls.toString(), rig.calls.get(rig.calls.size() - 1).startsWith("viewError"));

            // The first closeAd moves the errored ad to CLOSED and drops its renderer. A second
            // closeAd on the closed controller ends in ERROR.
            controller.closeAd(0);
            assertEquals(FiveAdState.CLOSED, controller.getState());
            assertNull(controller.adRenderer);
            controller.closeAd(0);
            assertEquals(FiveAdState.ERROR, controller.getState());
        }
    }

    @Test
    public void closingAFullScreenVideoRewardFinishesTheActivityAndRewards() throws Exception {
        try (LocalServer server = new LocalServer()) {
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            ControllerRig rig = new ControllerRig();
            // Format type 4 with an AdBundle labelled reward makes this a full-screen video reward
            // ad.
            AdController2 controller = loaded(rig, rig.ad(1, null, new AdBundle(new AdWrapper(null), new AdHolder(null), "reward")), app, server, 4);
            // The overlay is attached by hand, so closeFullScreen has an activity to finish.
            OverlayController overlay = controller.overlay = new OverlayController(activity, controller);

            controller.closeFullScreen();
            ShadowLooper.idleMainLooper();

            assertEquals(FiveAdState.CLOSED, controller.getState());
            assertNull(controller.overlay);
            assertTrue(overlay.finished.get());
            assertTrue(activity.isFinishing());
            // The callbacks come as load, close, viewThrough. The close beacon (type=6) reaches
            // the server before the reward beacon (type=2).
            assertEquals(Arrays.asList("load", "close", "viewThrough"), rig.calls);
            String close = server.next();
            String reward = server.next();
            assertTrue(close + " " + reward, close.contains("&type=6&") && reward.contains("&type=2&"));
        }
    }

    @Test
    public void aProgressBeaconFiresOnceItsRatioHeldForItsDuration() throws Exception {
        try (LocalServer server = new LocalServer()) {
            ControllerRig rig = new ControllerRig();
            // Needs a view ratio of 0.5 or more held for 2000 ms.
            BeaconCondition halfFor2s = new BeaconCondition(2, 1, 2000L, 0.5);
            Ad2 ad = rig.ad(1, new ArrayList<>(Collections.singletonList(new BeaconGroup(30, halfFor2s, new ArrayList<>()))), null);
            AdController2 controller = loaded(rig, ad, app, server);
            ViewabilityTracker tracker = null;
            // The tracker for this condition is found by equality on its threshold, among the
            // trackers the controller built for the ad.
            for (ViewabilityTracker candidate : controller.progressTrackers.trackers) {
                if (candidate.threshold.equals(halfFor2s)) {
                    tracker = candidate;
                }
            }

            // The ratio first reaches 0.5 at 1000 ms. At 2500 ms it has held for 1500 ms, short of
            // 2000, so nothing is reported yet. At 3000 ms it has held for 2000 ms, so the tracker
            // reports with view_time=2000.
            controller.updateProgress(1000L, 0.5);
            controller.updateProgress(2500L, 0.6);
            assertFalse(tracker.reported);
            controller.updateProgress(3000L, 0.6);
            assertTrue(tracker.reported);

            String beacon = server.next();
            assertTrue(beacon, beacon.contains("&type=30&") && beacon.contains("view_time=2000"));
        }
    }
}
