/*
 * Lets the screen turn off, hides the placeholder, and then captures the current video frame into
 * the screenshot image view.
 */
package i.e.a.i0.screenshot;

import android.view.View;

public final class HideOverlayRunnable implements Runnable {
    public final ScreenshotView view;

    public HideOverlayRunnable(ScreenshotView v) {
        super();
        this.view = v;
    }

    @Override
    public final void run() {
        this.view.container.setKeepScreenOn(false);
        this.view.placeholderView.setVisibility(View.GONE);
        ScreenshotView.captureScreenshot(this.view);
    }
}
