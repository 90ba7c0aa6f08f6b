/*
 * Measures how much of a 100 by 100 ad view inside an activity window counts as visible while
 * plain black views are laid over it, and checks that a locked or dark screen gives zero. setUp
 * builds the activity, places the ad at the top left of a FrameLayout and forces app visibility
 * on; cover adds an overlap and ratio runs the main looper before asking the view for its ratio.
 */
package ad.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.graphics.Color;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;

import com.elvovia.ad.internal.beacon.e_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;

import ad.playback.core.VisibilityTracker;
import ad.playback.core.internal.state.AdInfo2;
import ad.playback.core.internal.state.AdRequest2;
import ad.playback.core.internal.state.AdViewConfig;

/** The visible ratio of an ad view in a window, with views drawn next to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseAdView2Test {

    private Activity activity;
    private FrameLayout root;
    private ImageAdView adView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        AdInfo2 info = new AdInfo2(new ControllerRig().ad(1), new AdRequest2(ControllerRig.SLOT, 2), e_2.NOT_MOVIE, false, null, 0L);
        // With this config a ratio of 0.96 is reported as 1.0 while 0.94 is kept as it is.
        info.config = new AdViewConfig(0, false, 0, 0.05);
        adView = new ImageAdView(activity, info, new VisibilityTracker(null), null);
        root.addView(adView, new FrameLayout.LayoutParams(100, 100));
        // the window shows only once the window manager tells it the app is visible
        try {
            // Calls dispatchAppVisibility(true) on the decor view's parent by reflection; any
            // failure fails setup rather than leaving a window that never shows.
            Object viewRoot = activity.getWindow().getDecorView().getParent();
            viewRoot.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(viewRoot, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A view over the ad's full width from top down to its bottom. */
    private View cover(int top) {
        View view = new View(activity);
        view.setBackgroundColor(Color.BLACK);
        // The height is 100 minus top so the cover ends at the ad's bottom; cover(60) hides rows
        // 60 to 99.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100 - top);
        params.topMargin = top;
        root.addView(view, params);
        return view;
    }

    private double ratio() {
        // Runs posted main-thread work such as layout before the ratio is read.
        ShadowLooper.idleMainLooper();
        return adView.getVisibleRatio();
    }

    @Test
    public void aSiblingDrawnAboveHidesItsPartOfTheAd() {
        cover(60);
        // 40 of 100 rows are hidden, leaving 0.6.
        assertEquals(0.6, ratio(), 1e-9);
    }

    @Test
    public void aRatioWithinTheThresholdOfFullCountsAsFull() {
        View nearlyNothing = cover(96);
        assertEquals(1.0, ratio(), 0);
        root.removeView(nearlyNothing);
        cover(94);
        assertEquals(0.94, ratio(), 1e-9);
    }

    @Test
    public void aRegisteredViewOrOneDrawnBelowCoversNothing() {
        View registered = cover(50);
        // A view listed in the ad's visibleViews is not counted as covering it.
        adView.visibleViews.references.add(new WeakReference<>(registered));
        assertEquals(1.0, ratio(), 0);

        root.removeView(registered);
        root.removeView(adView);
        // Added before the ad is added back, the cover is drawn under the ad.
        cover(50);
        root.addView(adView, new FrameLayout.LayoutParams(100, 100));
        assertEquals(1.0, ratio(), 0);
    }

    @Test
    public void aLockedOrDarkScreenShowsNothing() {
        KeyguardManager keyguard = activity.getSystemService(KeyguardManager.class);
        // Each state is undone before the next one is tried, so the last read shows full
        // visibility returns once both are cleared.
        shadowOf(keyguard).setinRestrictedInputMode(true);
        assertEquals(0.0, ratio(), 0);
        shadowOf(keyguard).setinRestrictedInputMode(false);
        shadowOf(activity.getSystemService(PowerManager.class)).setIsScreenOn(false);
        assertEquals(0.0, ratio(), 0);
        shadowOf(activity.getSystemService(PowerManager.class)).setIsScreenOn(true);
        assertEquals(1.0, ratio(), 0);
    }
}
