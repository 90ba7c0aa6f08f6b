/*
 * Implements the coach mark's listener interface with no handlers of its own, only keeping the EPG
 * activity callback passed to its constructor.
 */
package app.ui.listeners;

import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.activity.EpgActivityCallback;
import jp.co.miletro.ggm.android.widget.epg.CoachMark;

public class CoachMarkListener implements CoachMark.CoachMarkListener {
    public final EpgActivityCallback outer;

    public CoachMarkListener(EpgActivityCallback outer) {
        this.outer = outer;
    }
}
