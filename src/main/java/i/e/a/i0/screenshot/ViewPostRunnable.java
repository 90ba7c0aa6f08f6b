/*
 * When run, adds view to the owner's surfaceParent at full width and height. addView without an
 * index appends the view as the last child, which is drawn above the earlier ones.
 */
package i.e.a.i0.screenshot;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adds one of the screenshot view's layers to its surface parent, filling it; layers posted later
 * lie above.
 */
public final class ViewPostRunnable implements Runnable {

    public final ScreenshotView owner;
    public final View view;

    public ViewPostRunnable(ScreenshotView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        this.owner.surfaceParent.addView(this.view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
