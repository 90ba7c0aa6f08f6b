/*
 * Loads TodayListActivity's ads on the first global layout pass only. The adMobEnabled flag is set
 * before loadAds is called, so later layout passes skip it.
 */
package app.webview.handlers;

import android.view.ViewTreeObserver;

import com.dalvavan.gguide.android.activity.webview.TodayListActivity;

public class TodayListFirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public TodayListFirstLayoutListener(TodayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (!activity.adMobEnabled) {
            activity.adMobEnabled = true;
            activity.loadAds();
        }
    }

    public final TodayListActivity activity;
}
