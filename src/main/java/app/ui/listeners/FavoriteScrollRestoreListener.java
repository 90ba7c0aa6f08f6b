/*
 * Restores the edit screen's scroll position once: the first pre-draw detaches the listener and
 * scrolls the container to restoredScrollY.
 */
package app.ui.listeners;

import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;

public class FavoriteScrollRestoreListener implements ViewTreeObserver.OnPreDrawListener {

    public final FavoriteEditActivity activity;

    public FavoriteScrollRestoreListener(FavoriteEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.container.getViewTreeObserver().removeOnPreDrawListener(this);

        activity.container.setScrollY(activity.restoredScrollY);
        // Returning false cancels this frame, which was laid out before the scroll change.
        return false;
    }

}
