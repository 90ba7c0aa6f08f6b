package app.ui.listeners;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;

/**
 * A Runnable that only calls loadAds, so it can be posted.
 */
public class FavoriteRefreshRunnable implements Runnable {
    public final FavoriteActivity activity;

    public FavoriteRefreshRunnable(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadAds();
    }
}
