/*
 * Runs AdWebView under Robolectric and checks which calls reach the page, the visibility rule of
 * isInView, and what detaching from the window does depending on the constructor's boolean.
 */
package ad.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdWebViewTest {

    /**
     * Counts onDismissed calls so the detach test can prove the dismissal happens once.
     */
    private static class DismissCounter extends AdListener2 {
        int dismissed;

        @Override
        public void onDismissed() {
            dismissed++;
        }
    }

    @Test
    public void loadsOnlyThroughItsSafeCallsUntilDisposed() {
        AdWebView view = new AdWebView(RuntimeEnvironment.getApplication(), false);
        view.loadUrl("https://elsewhere.example/");
        // A plain loadUrl leaves the shadow with no loaded URL at all.
        assertNull(shadowOf(view).getLastLoadedUrl());

        view.sendClick("{\"id\":1}");
        // The JSON text is placed unchanged inside single quotes of a javascript call to
        // NATVU.sendClick.
        assertEquals("javascript:NATVU.sendClick('{\"id\":1}');", shadowOf(view).getLastLoadedUrl());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(view);
        // dispose removes the view from its parent.
        view.dispose();
        assertNull(view.getParent());
        // This load after dispose reaches nothing, so the last URL is still the sendClick call.
        view.loadUrlSafe("https://ad.example/after");
        assertEquals("javascript:NATVU.sendClick('{\"id\":1}');", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void inViewNeedsNinetyPercentOfTheWidthAndHalfTheArea() {
        assertTrue(inView(380, 200));   // 380 > 360 and 76000 > 60000
        assertFalse(inView(360, 300));  // width not over 90%
        assertFalse(inView(400, 150));  // area exactly half
    }

    private static boolean inView(int visibleWidth, int visibleHeight) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        AdWebView view = new AdWebView(RuntimeEnvironment.getApplication(), false);
        parent.addView(view);
        // The parent's size is the visible area; with the view's 400 by 300 frame the thresholds
        // are 360 pixels of width and 60000 of area.
        parent.layout(0, 0, visibleWidth, visibleHeight);
        // a WebView hands layout() to its provider, so the frame is set directly
        view.setRight(400);
        view.setBottom(300);
        return view.isInView();
    }

    @Test
    public void detachDismissesOnceOrDisposes() {
        AdWebView kept = new AdWebView(RuntimeEnvironment.getApplication(), true);
        DismissCounter listener = new DismissCounter();
        // The local listener variable keeps the weakly referenced listener reachable for the whole
        // test.
        kept.listenerRef = new WeakReference<AdListener2>(listener);
        kept.onDetachedFromWindow();
        // A second detach must not dismiss again.
        kept.onDetachedFromWindow();
        assertEquals(1, listener.dismissed);
        assertFalse(kept.destroyed);

        AdWebView disposed = new AdWebView(RuntimeEnvironment.getApplication(), false);
        // With false passed to the constructor, detaching destroys the view instead.
        disposed.onDetachedFromWindow();
        assertTrue(disposed.destroyed);
    }
}
