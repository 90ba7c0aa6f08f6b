/*
 * Tests how BannerManager.loadBanner reports outcomes: a code and instance id go to the
 * EventReporter, and failures go to the listener set on a BannerView after the main looper runs.
 * The reporter and the listener write into one heard list, so the assertions also fix their order,
 * with reporter codes first because listener failures wait for the looper to idle. The manager
 * starts with no providers and settings built from an empty JSON object.
 */
package app.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ads.mediation.sdk.config.ProviderSettings;
import com.ironsource.mediationsdk.demandOnly.j_2;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sdk.auction.AdSize2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerManagerTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final List<String> heard = new ArrayList<>();
  private final BannerManagerListener.EventReporter reporter = (code, id) -> heard.add(code + " " + id);
  private final BannerManager manager =
      new BannerManager(new ArrayList<>(), new ProviderSettings(new JSONObject()), "a", "b", reporter);

  private BannerView view() {
    BannerView view = new BannerView(activity, AdSize2.DEFAULT);
    view.setBannerDemandOnlyListener((placement, error) -> heard.add("failed " + placement + " " + error.code + " " + error.message));
    return view;
  }

  @Test
  public void loadReportsThroughTheBannerViewsListener() {
    // The instance is put straight into loadedBanners. The unknown id gets 3503 and then listener
    // error 527, while i1 gets 3002 and then fails with 1063, having only the empty settings.
    manager.loadedBanners.put("i1", new BannerInstance("i1", false, 60_000, reporter));
    BannerView view = view();
    manager.loadBanner(view, "nope");
    // i1's failure reaches the view stored on the instance, so that view must be attached before
    // the second load.
    manager.loadedBanners.get("i1").bannerView = view;
    manager.loadBanner(view, "i1");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(
        "3503 nope", "3002 i1",
        "failed nope 527 Banner The requested instance does not exist",
        "failed i1 1063 Missing configuration settings"), heard);
  }

  @Test
  public void aSecondLoadWhileOneRunsFailsWith619ThroughTheInstancesView() {
    BannerInstance instance = new BannerInstance("i2", true, 60_000, reporter);
    instance.bannerView = view();
    manager.loadedBanners.put("i2", instance);
    // The state is moved to LOAD_IN_PROGRESS by hand so that the next load meets a running one.
    // The compare-and-set takes the accepted current states as an array.
    instance.compareAndSetState(new j_2.a[] {j_2.a.NOT_LOADED}, j_2.a.LOAD_IN_PROGRESS);
    // This new view has no listener, yet 619 is heard, so the failure goes to the instance's own
    // view. The reporter hears nothing, and the state stays as it was.
    manager.loadBanner(new BannerView(activity, null), "i2");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("failed i2 619 load already in progress"), heard);
    assertEquals(j_2.a.LOAD_IN_PROGRESS, instance.getState());
  }
}
