/*
 * Starts ad loading on the favorites screen after a global layout, guarded by the activity's
 * adMobReady flag.
 */
package app.ui.listeners;

import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;

public class FavoriteLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FavoriteActivity activity;

    public FavoriteLayoutListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // This flag is separate from adManagerReady, so this listener and
        // FavoriteInitialLayoutListener can each call loadAds once.
        if (!activity.adMobReady) {
            activity.adMobReady = true;
            activity.loadAds();
        }
    }
}
