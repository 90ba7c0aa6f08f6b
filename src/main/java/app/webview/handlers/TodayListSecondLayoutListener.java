/*
 * Loads TodayListActivity's ads on the first global layout pass, guarded by adManagerEnabled. The
 * flag is set before loadAds, so later passes do nothing.
 */
package app.webview.handlers;

import android.view.ViewTreeObserver;

import com.dalvavan.gguide.android.activity.webview.TodayListActivity;

public class TodayListSecondLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public TodayListSecondLayoutListener(TodayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (!activity.adManagerEnabled) {
            activity.adManagerEnabled = true;
            activity.loadAds();
        }
    }

    public final TodayListActivity activity;
}
