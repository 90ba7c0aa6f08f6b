/*
 * Drives a custom layout bound to an image ad view under Robolectric and checks what it builds
 * from a layout spec of 360 by 640 units: element views placed at a scale to the real size and
 * stacked by z, visibility decided by each condition, tap regions hit-tested by z, the links of an
 * HTML shape reaching the callback, and animated frames stepped by the main looper. setUp binds a
 * fresh layout before each test with a Recorder that writes into calls, so every test reads its
 * callbacks from that one list. Each test sets layoutSpec through spec before it lays anything
 * out.
 */
package ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.elvovia.ad.internal.beacon.e_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ad.playback.core.VisibilityTracker;
import ad.playback.core.internal.state.AdInfo2;
import ad.playback.core.internal.state.AdRequest2;
import app.ad.model.Resource;
import app.ads.response.AdSlot;
import app.image.loader.CacheMap;
import app.image.loader.ImageLoader;
import app.image.loader.LoadingImageView;
import i.e.a.i0.v.layout.CustomLayoutClick;
import i.e.a.i0.v.layout.CustomLayoutCondition;
import i.e.a.i0.v.layout.CustomLayoutConfig;
import i.e.a.i0.v.layout.CustomLayoutObject;
import i.e.a.i0.v.layout.CustomLayoutObjectAnimatedImage;
import i.e.a.i0.v.layout.CustomLayoutObjectText;
import i.e.a.i0.v.layout.CustomLayoutPlacedObject;
import i.e.a.i0.v.layout.TimeRange;

/** A custom layout drawn around an image ad: placement, stacking, conditions, clicks and the HTML shape's links. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdLayout2Test {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Callback names in arrival order, filled by Recorder; JUnit makes a new test instance per
     * test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private AdLayout2 layout;

    @Before
    public void setUp() {
        AdParams params = new AdParams();
        params.logger = new AdLogger();
        layout = new AdLayout2(app, params);
        // The ad info wraps ControllerRig's cached image ad 1 and gets its own image loader over
        // an empty cache map before the layout is bound to it.
        AdInfo2 info = new AdInfo2(new ControllerRig().ad(1), new AdRequest2(ControllerRig.SLOT, 2), e_2.NOT_MOVIE, false, null, 0L);
        info.imageLoader = new ImageLoader(new CacheMap(new HashMap()));
        layout.bind(new ImageAdView(app, info, new VisibilityTracker(null), null), info, new Recorder());
    }

    /**
     * Wraps a white-on-black text object in a placed object at x and y with the given size and z,
     * all in spec units; a null condition leaves it shown from 0 ms on, as the first test relies
     * on.
     */
    private static CustomLayoutPlacedObject text(int x, int y, int width, int height, int z, CustomLayoutCondition condition) {
        CustomLayoutObjectText text = new CustomLayoutObjectText("text", "#FFFFFF", "#000000", 1, null, null, null, null);
        return new CustomLayoutPlacedObject(new CustomLayoutObject(1, text, null, null, null, null, null, null), x, y, width, height, z, condition, 0);
    }

    /**
     * Replaces the layout spec with a 360 by 640 spec over copies of the given lists, so later
     * changes to the arguments don't reach the layout.
     */
    private void spec(List<CustomLayoutPlacedObject> objects, List<CustomLayoutClick> clicks) {
        layout.layoutSpec = new CustomLayoutConfig(360, 640, new ArrayList<>(objects), new ArrayList<>(clicks));
    }

    @Test
    public void elementsArePlacedScaledAndStackedByZ() {
        CustomLayoutPlacedObject top = text(100, 50, 120, 30, 2, null);
        // shown from 1000 ms on, so it is added after the top one and must be put below it
        CustomLayoutPlacedObject bottom = text(0, 0, 360, 640, 1, new CustomLayoutCondition(new TimeRange(4, 1000, null), 1, 1));
        spec(Arrays.asList(top, bottom), new ArrayList<>());

        // The 1080 by 1920 target is three times the 360 by 640 spec, so top's 100, 50, 120, 30
        // become 300, 150, 360, 90 pixels; at 0 ms bottom's condition is false, so only one child
        // exists.
        layout.layoutElements(0, 1080, 1920);
        View topView = layout.elementViews.get(top);
        assertEquals(1, layout.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topView.getLayoutParams();
        assertEquals(Arrays.asList(300, 150, 360, 90), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));

        // At 1000 ms bottom turns visible and is added after top, yet with z 1 it must land at
        // index 0, under top's z 2.
        layout.layoutElements(1000, 1080, 1920);
        assertEquals(2, layout.getChildCount());
        assertSame(layout.elementViews.get(bottom), layout.getChildAt(0));
        assertSame(topView, layout.getChildAt(1));
    }

    @Test
    public void timeSoundAndPlaybackConditionsDecideVisibility() {
        // from 1000 ms inclusive to 3000 ms exclusive
        CustomLayoutCondition window = new CustomLayoutCondition(new TimeRange(4, 1000, 3000), 1, 1);
        // The window is half-open: 999 is before it, 1000 and 2999 fall in it and 3000 is past it;
        // with both bounds null this kind stays false even at 5000 ms.
        assertFalse(layout.isVisible(999, window));
        assertTrue(layout.isVisible(1000, window));
        assertTrue(layout.isVisible(2999, window));
        assertFalse(layout.isVisible(3000, window));
        assertFalse(layout.isVisible(5000, new CustomLayoutCondition(new TimeRange(4, null, null), 1, 1)));
        // an image ad is never loaded to its end, never plays and has no sound
        assertFalse(layout.isVisible(0, new CustomLayoutCondition(new TimeRange(2, null, null), 1, 1)));
        // For an image ad kind 3 holds at 0 ms, and kind 5 holds at 2000 ms when it starts at 1000
        // ms.
        assertTrue(layout.isVisible(0, new CustomLayoutCondition(new TimeRange(3, null, null), 1, 1)));
        assertTrue(layout.isVisible(2000, new CustomLayoutCondition(new TimeRange(5, 1000, null), 1, 1)));
        // With no time range the other two arguments decide alone: 1 or 3 passes and 2 fails in
        // either place, and 4 fails in the first of them.
        assertFalse(layout.isVisible(0, new CustomLayoutCondition(null, 2, 1)));
        assertTrue(layout.isVisible(0, new CustomLayoutCondition(null, 3, 1)));
        assertFalse(layout.isVisible(0, new CustomLayoutCondition(null, 1, 2)));
        assertTrue(layout.isVisible(0, new CustomLayoutCondition(null, 1, 3)));
        assertFalse(layout.isVisible(0, new CustomLayoutCondition(null, 4, 1)));
    }

    /**
     * Sends a down and then an up at the same point, 10 ms apart, through dispatchTouchEvent, the
     * path a real tap takes.
     */
    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapInAScaledClickRegionClicksAndTheHigherRegionWins() {
        CustomLayoutClick low = new CustomLayoutClick(100, 50, 50, 50, 1, null);
        CustomLayoutClick high = new CustomLayoutClick(120, 60, 50, 50, 2, null);
        CustomLayoutClick hidden = new CustomLayoutClick(0, 0, 360, 640, 9, new CustomLayoutCondition(null, 2, 1));
        spec(new ArrayList<>(), Arrays.asList(low, high, hidden));
        // This sets the view to 1080 by 1920, three times the spec, which the pixel bounds below
        // rely on.
        layout.layout(0, 0, 1080, 1920);

        // low covers 300..450 x 150..300 px and high 360..510 x 180..330 px, both edges included
        assertSame(low, layout.hitTest(0, layout.layoutSpec.clicks, 300, 150));
        // 400, 200 lies in both regions, so high with z 2 wins over low with z 1.
        assertSame(high, layout.hitTest(0, layout.layoutSpec.clicks, 400, 200));
        // 451 is one pixel past low's right edge at 450, and 151 is above high's top at 180, so no
        // region matches.
        assertNull(layout.hitTest(0, layout.layoutSpec.clicks, 451, 151));
        // Two regions with equal z and equal bounds resolve to the one earlier in the list.
        assertSame(low, layout.hitTest(0, Arrays.asList(low, new CustomLayoutClick(100, 50, 50, 50, 1, null)), 310, 160));

        // 600, 600 lies only in hidden, whose condition is false, so a region that isn't visible
        // takes no tap; 310, 160 then lies only in low and gives one click.
        tap(600, 600);
        assertEquals(new ArrayList<>(), calls);
        tap(310, 160);
        assertEquals(Arrays.asList("click"), calls);
    }

    @Test
    public void theShapesLinksReachTheCallback() {
        // Whatever the layout turns these placeholders into, each resulting href must be claimed
        // by the client and fire click, close and replay in that order.
        String html = "<a href='{{install-url}}'>i</a><a href='{{back-url}}'>b</a><a href='{{replay-url}}'>r</a>";
        // The 300 passed to AdSlot must reappear as the page's viewport width.
        CustomLayoutObject shapeObject = new CustomLayoutObject(4, null, null, new AdSlot(300, null, html), null, null, null, null);
        CustomLayoutPlacedObject shape = new CustomLayoutPlacedObject(shapeObject, 0, 0, 360, 640, 1, null, 0);
        spec(Arrays.asList(shape), new ArrayList<>());
        layout.layoutElements(0, 1080, 1920);

        WebView webView = (WebView) layout.elementViews.get(shape);
        // Reads the HTML the WebView was last given through loadDataWithBaseURL, as Robolectric's
        // shadow records it.
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("content='width=300px'"));
        Matcher links = Pattern.compile("href='([^']*)'").matcher(page);
        AdWebViewClient client = new AdWebViewClient(layout);
        while (links.find()) {
            assertTrue(links.group(1), client.shouldOverrideUrlLoading(webView, links.group(1)));
        }
        assertEquals(Arrays.asList("click", "close", "replay"), calls);
        // An ordinary web URL is not claimed and is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.example.com/"));
    }

    /**
     * Builds a full-spec animated object; the 100 given here matches the 100 ms looper steps after
     * which the frame changes.
     */
    private static CustomLayoutPlacedObject animation(boolean repeated, Resource... frames) {
        CustomLayoutObjectAnimatedImage images = new CustomLayoutObjectAnimatedImage(repeated, new ArrayList<>(Arrays.asList(frames)), 100);
        return new CustomLayoutPlacedObject(new CustomLayoutObject(5, null, null, null, images, null, null, null), 0, 0, 360, 640, 1, null, 0);
    }

    /**
     * Fails unless the element's frame holds exactly one image view, then returns the resource
     * that view was asked to load, so a frame change must swap the child rather than add one.
     */
    private Resource shown(CustomLayoutPlacedObject placed) {
        FrameLayout frame = (FrameLayout) layout.elementViews.get(placed);
        assertEquals(1, frame.getChildCount());
        return ((LoadingImageView) frame.getChildAt(0)).request;
    }

    @Test
    public void anAnimatedImageShowsOneFrameAtATimeAndRepeatsOnlyIfAsked() {
        Resource first = new Resource("https://cdn.ads.example/1.png", null, 0, 0);
        Resource second = new Resource("https://cdn.ads.example/2.png", null, 0, 0);
        CustomLayoutPlacedObject once = animation(false, first, second);
        CustomLayoutPlacedObject looped = animation(true, first, second);
        spec(Arrays.asList(once, looped), new ArrayList<>());
        // A layout the size of the spec keeps scale 1; both animations start on their first frame.
        layout.layoutElements(0, 360, 640);
        assertEquals(Arrays.asList(first, first), Arrays.asList(shown(once), shown(looped)));

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(second, second), Arrays.asList(shown(once), shown(looped)));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After 200 ms the one-shot animation stays on its last frame while the repeated one wraps
        // back to the first.
        assertEquals(Arrays.asList(second, first), Arrays.asList(shown(once), shown(looped)));
    }

    /** Records the layout's callbacks by name. */
    private final class Recorder implements AdLayout2.AdCallback {
        @Override public void onClick() { calls.add("click"); }
        @Override public void onMessage(String message) { calls.add("message " + message); }
        @Override public void onClose() { calls.add("close"); }
        @Override public void onStop() { calls.add("stop"); }
        @Override public void onSoundToggle() { calls.add("sound"); }
        @Override public void playInFullscreen() { calls.add("fullscreen"); }
        @Override public void onReplay() { calls.add("replay"); }
    }
}
