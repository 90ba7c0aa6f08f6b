/*
 * Drives AdsJsBridge, the object a test-suite page calls into, inside a live TestSuiteActivity and
 * checks the effects on the IronSourceCore instance, the banner destroyer and the page's WebView.
 * Banner and readiness calls finish on the main looper, so each is followed by idle before
 * anything is read, and replies to the page show up as the WebView's last loaded javascript: URL.
 * core is one shared instance whose fields outlive a test, so each test first sets the fields it
 * relies on.
 */
package ads.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.banner.BannerDestroyer;
import ads.webview.callback.UiLifeCycleListener;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.view.ViewGroup;
import com.ironsource.mediationsdk.E;
import com.ironsource.mediationsdk.I;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sdk.auction.AdErrorCallbacks;
import sdk.auction.BannerAd;
import sdk.auction.IronSourceCore;
import sdk.auction.tracking.EventTracker;
import sdk.core.DeviceUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsJsBridgeTest {
  private final TestSuiteActivity activity = Robolectric.buildActivity(TestSuiteActivity.class).setup().get();
  private final Handler main = new Handler(Looper.getMainLooper());
  private final BannerDestroyer destroyer = new BannerDestroyer(activity, main);
  private final WebView page = new WebView(activity);
  private final AdsJsBridge bridge = new AdsJsBridge(destroyer, new UiLifeCycleListener() {
    @Override public void onDataLoaded() { }
    @Override public void onTestSuiteClosed() { }
  }, new WebViewWrapper(page, main));
  private final IronSourceCore core = IronSourceCore.Holder.instance;

  private static void idle() {
    // Runs every task queued on the main looper.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void loadBannerAdReplacesTheBannerAndAddBannerAdToScreenPlacesItAQuarterDown() {
    core.manager = new I();
    // Loading stores the new banner in the destroyer and registers it in the core's bannerLoads
    // with an empty string.
    bridge.loadBannerAd("net", true, false, "BANNER", 320, 50);
    idle();
    BannerAd first = destroyer.banner;
    assertEquals("", core.bannerLoads.get(first));
    assertEquals("BANNER", first.size.description);

    bridge.addBannerAdToScreen(0.25);
    idle();
    assertSame(destroyer.bannerLayout, first.getParent());
    assertSame(activity.c, destroyer.bannerLayout.getParent());
    // The top margin is the screen height times 0.25, cut to an int.
    assertEquals((int) (DeviceUtils.getScreenHeight() * 0.25), ((ViewGroup.MarginLayoutParams) first.getLayoutParams()).topMargin);

    // A second load destroys the shown banner, drops its layout and empties the container before a
    // 320 by 90 banner takes its place.
    bridge.loadBannerAd("net", true, false, "LARGE", 320, 90);
    idle();
    assertTrue(first.isDestroyed());
    assertNull(destroyer.bannerLayout);
    assertEquals(0, activity.c.getChildCount());
    assertNotSame(first, destroyer.banner);
    assertEquals(90, destroyer.banner.size.height);
  }

  @Test
  public void isInterstitialReadyAnswersThePageAndTracksTheResult() {
    core.isInterstitialDemandOnly = false;
    core.isInterstitialAdUnitFlowActive = true;
    core.interstitialAdUnit = new IronSourceCore.AdUnit();
    // Inside the ad-unit flow the answer comes from the ad unit, not ready here, so the page gets
    // false and the last tracked event is 2102; a true answer tracks 2101 instead.
    bridge.isInterstitialReady();
    idle();
    assertEquals("javascript:isInterstitialReady(false)", shadowOf(page).getLastLoadedUrl());
    List<com.ironsource.environment.c.a> events = EventTracker.getInstance().events;
    assertEquals(2102, events.get(events.size() - 1).eventId);

    // Outside the ad-unit flow the interstitial manager's answer goes to the page.
    core.isInterstitialAdUnitFlowActive = false;
    core.interstitialManager = new IronSourceCore.InterstitialManager();
    core.interstitialManager.available = true;
    bridge.isInterstitialReady();
    idle();
    assertEquals("javascript:isInterstitialReady(true)", shadowOf(page).getLastLoadedUrl());
    assertEquals(2101, events.get(events.size() - 1).eventId);

    core.isInterstitialAdUnitFlowActive = true;
    core.interstitialAdUnit.ready = true;
    bridge.isInterstitialReady();
    idle();
    assertEquals("javascript:isInterstitialReady(true)", shadowOf(page).getLastLoadedUrl());
    assertEquals(2101, events.get(events.size() - 1).eventId);
  }

  @Test
  public void loadInterstitialAdReportsInitErrorsDefersWhileInitRunsAndLoadsOnceReady() {
    List<AdErrorCallbacks.Report> reports = AdErrorCallbacks.getInstance().reports;
    core.isInterstitialDemandOnly = false;
    core.isInitialized = false;
    // Before init the load is refused and reported for the interstitial unit with code 508.
    bridge.loadInterstitialAd("net", false, false);
    AdErrorCallbacks.Report last = reports.get(reports.size() - 1);
    assertEquals(IronSource.AD_UNIT.INTERSTITIAL, last.adUnit);
    assertEquals(508, last.error.code);
    assertEquals("Interstitial - init() must be called before loadInterstitial()", last.error.message);

    core.isInitialized = true;
    core.isInterstitialLoadPending = false;
    E.a().state = E.a.INIT_IN_PROGRESS;
    // While init is in progress the load is only marked pending.
    bridge.loadInterstitialAd("net", false, false);
    assertTrue(core.isInterstitialLoadPending);

    E.a().state = E.a.INITIATED;
    core.interstitialConfigs = true;
    core.isInterstitialAdUnitFlowActive = true;
    core.interstitialAdUnit = new IronSourceCore.AdUnit();
    // Once init is done, with configs present and the ad-unit flow on, the load reaches the ad
    // unit exactly once.
    bridge.loadInterstitialAd("net", false, false);
    assertEquals(1, core.interstitialAdUnit.loads);
  }
}
