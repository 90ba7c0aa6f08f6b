/*
 * Runnable that calls the EPG activity's loadAds on each run, so ad loading can be posted or
 * scheduled.
 */
package app.ui.listeners;

import jp.co.miletro.ggm.android.activity.EpgActivity;

public class EpgRefreshRunnable implements Runnable {

    public final EpgActivity activity;

    public EpgRefreshRunnable(EpgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadAds();
    }

}
