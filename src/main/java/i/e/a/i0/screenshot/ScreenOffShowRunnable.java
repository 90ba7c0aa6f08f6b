/*
 * Lets the screen turn off, captures the current video frame, then shows the placeholder, so the
 * frame is taken before the placeholder becomes visible.
 */
package i.e.a.i0.screenshot;

import android.view.View;

public final class ScreenOffShowRunnable implements Runnable {
    public final ScreenshotView view;

    public ScreenOffShowRunnable(ScreenshotView v) {
        super();
        this.view = v;
    }

    @Override
    public final void run() {
        this.view.container.setKeepScreenOn(false);
        ScreenshotView.captureScreenshot(this.view);
        this.view.placeholderView.setVisibility(View.VISIBLE);
    }
}
