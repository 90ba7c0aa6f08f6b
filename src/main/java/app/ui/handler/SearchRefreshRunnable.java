package app.ui.handler;

import com.dalvavan.gguide.android.activity.SearchActivity;

public class SearchRefreshRunnable implements Runnable {

    public final SearchActivity activity;

    public SearchRefreshRunnable(final SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Lets loadAds be passed wherever a Runnable is expected.
     */
    @Override
    public void run() {
        activity.loadAds();
    }
}
