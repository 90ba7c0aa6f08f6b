/*
 * Builds a ScreenshotView over a bare TextureView and checks the layer order it puts into the
 * parent. It also checks how a failed capture and an overlay reset act on the container and on the
 * error sink.
 */
package i.e.a.i0.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.elvovia.ad.b0;
import com.elvovia.ad.internal.t;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScreenshotViewTest {

    /** The movie view that listens to the screenshot view. */
    static final class Sink extends b0 implements ScreenshotView.ErrorSink {
    }

    @Test
    public void layersStackInOrderAndAFailedCaptureIsReportedWithTheOverlayKeptHidden() {
        Context context = ApplicationProvider.getApplicationContext();
        Sink sink = new Sink();
        FrameLayout container = new FrameLayout(context);
        FrameLayout parent = new FrameLayout(context);
        TextureView texture = new TextureView(context);
        ScreenshotView view = new ScreenshotView(context, sink, container, parent, null, null, texture);
        // The views are checked only after the main looper runs, which gives the order: the
        // texture lowest, then the screenshot view, then the placeholder on top.
        ShadowLooper.idleMainLooper();
        assertEquals(3, parent.getChildCount());
        assertSame(texture, parent.getChildAt(0));
        assertSame(view.screenshotView, parent.getChildAt(1));
        assertSame(view.placeholderView, parent.getChildAt(2));

        // An unmeasured (0x0) texture cannot be captured.
        container.setKeepScreenOn(true);
        view.showScreenshot();
        ShadowLooper.idleMainLooper();
        assertFalse(container.getKeepScreenOn());
        // The failure reaches the sink as state ERROR with the other-exception code, and the
        // screenshot view stays hidden.
        assertEquals(b0.b_2.ERROR, sink.p);
        assertEquals(t.RESIZABLE_AD_VIDEO_VIEW_TAKE_SCREENSHOT_FAILED_OTHER_EXCEPTION, sink.error.code);
        assertEquals(View.GONE, view.screenshotView.getVisibility());

        view.placeholderView.setVisibility(View.VISIBLE);
        // resetOverlays turns keep-screen-on back on and hides the placeholder that was made
        // visible.
        view.resetOverlays();
        ShadowLooper.idleMainLooper();
        assertTrue(container.getKeepScreenOn());
        assertEquals(View.GONE, view.placeholderView.getVisibility());
    }
}
