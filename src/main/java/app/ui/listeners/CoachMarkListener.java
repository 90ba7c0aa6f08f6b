package app.ui.listeners;

import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.widget.epg.CoachMark;

/**
 * Coach mark listener bound to the EPG activity callback it was created with.
 */
public class CoachMarkListener implements CoachMark.CoachMarkListener {
    public final EpgActivity.EpgActivityCallback outer;

    public CoachMarkListener(EpgActivity.EpgActivityCallback outer) {
        this.outer = outer;
    }
}
