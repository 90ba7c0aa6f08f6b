/*
 * Loads ads once, on the first global layout pass. The adManagerAllowed flag is set before loadAds
 * is called, so every later pass skips the call.
 */
package app.ui.listeners;

import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.EpgActivity;

public class EpgGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final EpgActivity activity;

    public EpgGlobalLayoutListener(EpgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (!activity.adManagerAllowed) {
            activity.adManagerAllowed = true;
            activity.loadAds();
        }
    }

}
