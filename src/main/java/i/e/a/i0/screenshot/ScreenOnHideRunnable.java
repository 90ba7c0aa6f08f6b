/*
 * Keeps the screen on and hides the placeholder; unlike the other screenshot runnables, it
 * captures no frame.
 */
package i.e.a.i0.screenshot;

import android.view.View;

public final class ScreenOnHideRunnable implements Runnable {
    public final ScreenshotView view;

    public ScreenOnHideRunnable(ScreenshotView v) {
        super();
        this.view = v;
    }

    @Override
    public final void run() {
        this.view.container.setKeepScreenOn(true);
        this.view.placeholderView.setVisibility(View.GONE);
    }
}
