/*
 * Lets the screen turn off and captures the current video frame, leaving the placeholder
 * untouched.
 */
package i.e.a.i0.screenshot;

public final class ScreenOffCaptureRunnable implements Runnable {

    public final ScreenshotView view;

    public ScreenOffCaptureRunnable(ScreenshotView v) {
        super();
        view = v;
    }

    @Override
    public final void run() {
        view.container.setKeepScreenOn(false);
        ScreenshotView.captureScreenshot(view);
    }
}
