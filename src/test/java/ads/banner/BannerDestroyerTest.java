package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.webview.bridge.WebViewWrapper;
import ads.webview.format.JsValues;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import com.ironsource.mediationsdk.I;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sdk.auction.AdSize2;
import sdk.auction.BannerAd;
import sdk.auction.IronSourceCore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerDestroyerTest {
  private final TestSuiteActivity activity = Robolectric.buildActivity(TestSuiteActivity.class).setup().get();
  private final Handler main = new Handler(Looper.getMainLooper());

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void bannerIsAddedToTheContainerThenDestroyedAndDetached() {
    IronSourceCore.Holder.instance.manager = new I();
    BannerDestroyer destroyer = new BannerDestroyer(activity, main);
    BannerAd banner = new BannerAd(activity, AdSize2.DEFAULT);
    destroyer.banner = banner;
    destroyer.bannerLayout = new RelativeLayout(activity);
    main.post(new AddViewsTask(destroyer, activity));
    idle();
    assertSame(destroyer.bannerLayout, banner.getParent());
    assertSame(activity.c, destroyer.bannerLayout.getParent());

    destroyer.destroyBanner2();
    assertNull(destroyer.banner);
    idle();
    assertTrue(banner.isDestroyed());
    assertNull(destroyer.bannerLayout);
    assertEquals(0, activity.c.getChildCount());
  }

  @Test
  public void answersRunAsScriptInThePage() {
    WebView page = new WebView(activity);
    new WebViewWrapper(page, main).evaluate("isInterstitialReady", IronSource.AD_UNIT.INTERSTITIAL, JsValues.asArgList(false));
    idle();
    assertEquals("javascript:isInterstitialReady(false)", shadowOf(page).getLastLoadedUrl());
  }
}
