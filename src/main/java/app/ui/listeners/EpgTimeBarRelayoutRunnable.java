/*
 * Asks the EPG time bar to lay itself out again when this task is run.
 */
package app.ui.listeners;

import jp.co.miletro.ggm.android.activity.EpgActivity;

public class EpgTimeBarRelayoutRunnable implements Runnable {
    public final EpgActivity activity;

    public EpgTimeBarRelayoutRunnable(EpgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // requestLayout only schedules a layout pass; it does not measure at once, and it touches
        // a view, so it must run on the UI thread.
        activity.mTimeBarLayout.requestLayout();
    }
}
