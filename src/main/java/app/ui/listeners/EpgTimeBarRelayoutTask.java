/*
 * Runnable that requests a new layout pass of the EPG activity's time bar layout, reading that
 * field only when it runs.
 */
package app.ui.listeners;

import jp.co.miletro.ggm.android.activity.EpgActivity;

public class EpgTimeBarRelayoutTask implements Runnable {
    public final EpgActivity activity;

    public EpgTimeBarRelayoutTask(EpgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mTimeBarLayout.requestLayout();
    }
}
