/*
 * Runnable that asks the EPG activity's channel list layout for a new layout pass, reading that
 * field when it runs rather than when built.
 */
package app.ui.listeners;

import jp.co.miletro.ggm.android.activity.EpgActivity;

public class EpgChListRelayoutTask implements Runnable {
    public final EpgActivity activity;

    public EpgChListRelayoutTask(EpgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mChListLayout.requestLayout();
    }
}
