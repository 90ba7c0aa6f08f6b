/*
 * Runnable that only calls TodayListActivity.loadAds, so ad loading can be passed wherever a
 * Runnable is expected.
 */
package app.webview.handlers;

import com.dalvavan.gguide.android.activity.webview.TodayListActivity;

public class RefreshRunnable implements Runnable {
    public RefreshRunnable(TodayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadAds();
    }

    public final TodayListActivity activity;
}
