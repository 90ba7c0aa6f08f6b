/*
 * Checks the two public facades built on the controller. BannerAdView's container sizes a custom
 * layout from the requested width and fits it into any measured frame while keeping its aspect
 * ratio. ActivityAdView loads only ads that have a video-reward format for the slot. Both facades
 * take their parameters from ServiceLocator's shared params. Each test sets them from its rig, and
 * tearDown resets them to null so no test sees another's.
 */
package ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.elvovia.ad.CreativeType;
import com.elvovia.ad.FiveAdState;

import org.junit.After;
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

import ad.playback.core.LocalServer;
import app.ad.model.Ad2;
import app.ad.model.Attribute;
import app.ad.model.CcId;
import app.ad.model.Resource;
import app.ads.creative.AdBundle;
import app.ads.creative.AdDetailsA;
import app.ads.creative.AdDetailsB;
import app.ads.creative.AdHolder;
import app.ads.creative.AdWrapper;
import app.ads.response.AdResponse;
import i.e.a.i0.v.beacon.BeaconCondition;
import i.e.a.i0.v.beacon.BeaconGroup;
import i.e.a.i0.v.layout.CustomLayoutConfig;

/** The public banner (custom layout, format 2) and activity (video reward, format 4) ads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdFacadesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The locator is reached through getInstance and shared, so clearing params keeps one
        // test's rig out of the next.
        ServiceLocator.getInstance().params = null;
    }

    @Test
    public void aBannerLoadsItsLayoutIntoAFrameSizedFromTheWidth() throws Exception {
        try (LocalServer server = new LocalServer()) {
            ControllerRig rig = new ControllerRig();
            rig.slot.layoutEnabled = true;
            rig.cache(Collections.singletonList(rig.ad(1)), 1);
            ServiceLocator.getInstance().params = rig.params;
            BannerAdView banner = new BannerAdView(app, ControllerRig.SLOT, 640);
            // The layout view is the container's first child from construction on, before any ad
            // is loaded.
            assertSame(banner.adView.layout, banner.adContainer.getChildAt(0));
            // no height before the layout is known
            assertEquals(0, banner.adContainer.getLogicalHeight());

            banner.adView.session.load();
            ShadowLooper.idleMainLooper();

            assertEquals(FiveAdState.LOADED, banner.adView.session.getState());
            assertTrue(banner.adView.layout.getChildAt(0) instanceof ImageAdView);
            // the ad's 320x50 layout at 640 px wide
            assertEquals(640, banner.adContainer.getLogicalWidth());
            // The height follows the layout's aspect ratio: 640 * 50 / 320 = 100.
            assertEquals(100, banner.adContainer.getLogicalHeight());
            // An UNSPECIFIED measure lets the container choose its own size, which must equal the
            // logical 640 by 100.
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            banner.adContainer.measure(unspecified, unspecified);
            assertEquals(Arrays.asList(640, 100), Arrays.asList(banner.adContainer.getMeasuredWidth(), banner.adContainer.getMeasuredHeight()));
            // The layout child is given the same 640 by 100 in its layout params.
            FrameLayout.LayoutParams inner = (FrameLayout.LayoutParams) banner.adView.layout.getLayoutParams();
            assertEquals(Arrays.asList(640, 100), Arrays.asList(inner.width, inner.height));
        }
    }

    @Test
    public void theFrameFitsTheLayoutInsideKeepingItsAspectRatio() {
        {
            // A requested width of 0 and a fixed 16:9 layoutSpec leave only the fitting done
            // during measure to be checked.
            ServiceLocator.getInstance().params = new ControllerRig().params;
            BannerAdView banner = new BannerAdView(app, ControllerRig.SLOT, 0);
            banner.adView.layout.layoutSpec = new CustomLayoutConfig(16, 9, new ArrayList<>(), new ArrayList<>());
            int exactly = View.MeasureSpec.EXACTLY;
            // For a 320 by 400 frame the width limits the layout: 320 wide and 320 * 9 / 16 = 180
            // high.
            banner.adContainer.measure(View.MeasureSpec.makeMeasureSpec(320, exactly), View.MeasureSpec.makeMeasureSpec(400, exactly));
            FrameLayout.LayoutParams wide = (FrameLayout.LayoutParams) banner.adView.layout.getLayoutParams();
            assertEquals(Arrays.asList(320, 180), Arrays.asList(wide.width, wide.height));
            // For a 320 by 90 frame the height limits the layout: 90 high and 90 * 16 / 9 = 160
            // wide.
            banner.adContainer.measure(View.MeasureSpec.makeMeasureSpec(320, exactly), View.MeasureSpec.makeMeasureSpec(90, exactly));
            FrameLayout.LayoutParams high = (FrameLayout.LayoutParams) banner.adView.layout.getLayoutParams();
            assertEquals(Arrays.asList(160, 90), Arrays.asList(high.width, high.height));
        }
    }

    /** A cached image ad with only a video-reward format for the slot. */
    private static Ad2 rewardAd(ControllerRig rig) {
        Resource image = new Resource("https://cdn.ads.example/r.png", null, 0, 0);
        // Marks the image's file entry as available before building the ad that lists the image.
        rig.files.getEntry(image).available = true;
        CustomLayoutConfig screen = new CustomLayoutConfig(9, 16, new ArrayList<>(), new ArrayList<>());
        // Both halves of the bundle use the same 9:16 screen layout, and the bundle is labelled
        // reward.
        AdBundle reward = new AdBundle(new AdWrapper(new AdDetailsA(1, true, null, null, null, null, screen, null, null)),
                new AdHolder(new AdDetailsB(1, true, null, null, null, null, screen, null, null)), "reward");
        // This is the ad's only format, carrying the reward bundle built above.
        AdResponse format = new AdResponse(1, null, null, reward, 0);
        BeaconGroup min = new BeaconGroup(16, new BeaconCondition(1, 1, 1000L, 0.5), new ArrayList<>());
        BeaconGroup max = new BeaconGroup(14, new BeaconCondition(1, 1, 2000L, 1.0), new ArrayList<>());
        // Unlike Fixtures.ad, this ad has an image creative, an Attribute for ControllerRig.SLOT,
        // a single format and the image in its final list.
        return new Ad2("ad-r", CreativeType.IMAGE, "title", 0L, new CcId(9, 1, 1), Long.MAX_VALUE, 15000, 1, 1, null, null, 1,
                null, null, null, null, 0, image, null, null, null, null, null, null, null, null, null,
                new ArrayList<>(Arrays.asList(new Attribute(ControllerRig.SLOT, 1))), new ArrayList<>(Arrays.asList(format)), null, 0.0, min, max,
                null, null, null, new ArrayList<>(Arrays.asList(image)));
    }

    @Test
    public void anActivityAdLoadsOnlyAVideoRewardAd() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ControllerRig rig = new ControllerRig();
            ServiceLocator.getInstance().params = rig.params;
            rig.cache(Collections.singletonList(rig.ad(1)), 1);
            // The rig's plain ad has no video-reward format, so the activity ad's load ends in
            // ERROR.
            ActivityAdView bannerOnly = new ActivityAdView(activity, ControllerRig.SLOT);
            bannerOnly.adView.session.load();
            ShadowLooper.idleMainLooper();
            assertEquals(FiveAdState.ERROR, bannerOnly.adView.session.getState());

            // The slot is cached again with the reward ad as its only ad, at weight 1.
            rig.cache(Collections.singletonList(rewardAd(rig)), 1);
            ActivityAdView view = new ActivityAdView(activity, ControllerRig.SLOT);
            view.adView.session.load();
            ShadowLooper.idleMainLooper();
            assertEquals(FiveAdState.LOADED, view.adView.session.getState());
            // The activity ad's controller holds the application context rather than the activity,
            // and it has no ad container.
            assertSame(app, view.adView.session.context);
            assertNull(view.adView.session.adContainer);
        }
    }
}
