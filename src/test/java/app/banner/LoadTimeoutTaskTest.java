/*
 * Checks that a LoadTimeoutTask started on a loading BannerInstance fails the load with 608
 * through the listener on the instance's view once the 10 ms timeout passes. It also checks that
 * the instance goes back to NOT_LOADED. The test polls with Await until something is heard instead
 * of idling a looper.
 */
package app.banner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import com.ironsource.mediationsdk.demandOnly.j_2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sdk.auction.AdSize2;
import jp.co.miletro.ggm.android.Await;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadTimeoutTaskTest {

  @Test
  public void aTimedOutLoadFailsWith608ThroughTheBannerViewsListener() throws Exception {
    List<String> heard = new ArrayList<>();
    BannerView view = new BannerView(Robolectric.buildActivity(Activity.class).get(), null);
    view.setBannerDemandOnlyListener((placement, error) -> heard.add(placement + " " + error.code + " " + error.message));
    // The reporter writes into the same list, so the single expected entry also shows that the
    // timeout sends nothing to the reporter.
    BannerInstance instance = new BannerInstance("i1", true, 10, (code, id) -> heard.add(code + " " + id));
    instance.bannerView = view;
    instance.compareAndSetState(new j_2.a[] {j_2.a.NOT_LOADED}, j_2.a.LOAD_IN_PROGRESS);
    instance.startLoadTimer(new LoadTimeoutTask(instance));
    Await.until(() -> !heard.isEmpty());
    assertEquals(List.of("i1 608 load timed out"), heard);
    assertEquals(j_2.a.NOT_LOADED, instance.getState());
    // The view was built with a null size, which reads back as AdSize2.DEFAULT.
    assertEquals(AdSize2.DEFAULT, view.getSize());
  }
}
