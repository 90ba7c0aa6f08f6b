/*
 * Same as the other channel list task: when run, it requests a new layout pass of the EPG
 * activity's channel list layout.
 */
package app.ui.listeners;

import jp.co.miletro.ggm.android.activity.EpgActivity;

public class EpgChListRelayoutTaskAlt implements Runnable {
    public final EpgActivity activity;

    public EpgChListRelayoutTaskAlt(EpgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mChListLayout.requestLayout();
    }
}
