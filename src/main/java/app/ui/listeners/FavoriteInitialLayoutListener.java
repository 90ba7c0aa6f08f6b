/*
 * Starts ad loading on the favorites screen after its first global layout, guarded by the
 * activity's adManagerReady flag.
 */
package app.ui.listeners;

import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;

public class FavoriteInitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FavoriteActivity activity;

    public FavoriteInitialLayoutListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is not removed, so later layouts still call it, but once the flag is set
        // they do nothing.
        if (!activity.adManagerReady) {
            activity.adManagerReady = true;
            activity.loadAds();
        }
    }
}
