/*
 * Whenever the system UI visibility changes, reapplies immersive full-screen flags to the window's
 * decor view, hiding the status and navigation bars again with content laid out behind them.
 */
package ad.view;

import android.view.View;
import android.view.Window;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final Window window;

    public SystemUiVisibilityListener(final Window window) {
        this.window = window;
    }

    @Override
    public void onSystemUiVisibilityChange(final int status) {
        this.window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
