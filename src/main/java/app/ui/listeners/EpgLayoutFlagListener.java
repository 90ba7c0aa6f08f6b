/*
 * Calls loadAds on the first global layout pass that finds adMobAllowed unset. The flag is set
 * first, so later passes on the same activity do nothing.
 */
package app.ui.listeners;

import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.EpgActivity;

public class EpgLayoutFlagListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final EpgActivity activity;

    public EpgLayoutFlagListener(EpgActivity activity) {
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
