/*
 * On a global layout, the first time adMobAllowed is false it sets the flag and calls loadAds.
 * Later layouts skip the call while the flag stays true.
 */
package app.ui.handler;

import android.view.ViewTreeObserver;

import com.dalvavan.gguide.android.activity.SearchActivity;

public class SearchSecondLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SearchActivity activity;

    public SearchSecondLayoutListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (!activity.adMobAllowed) {
            activity.adMobAllowed = true;
            activity.loadAds();
        }
    }

}
