/*
 * Keeps references to the presenter and the activity for the dialog's launch callback; holding the
 * activity keeps it reachable for as long as this callback is.
 */
package app.epg.callback;

import android.app.Activity;

import jp.co.miletro.ggm.android.fragment.dialog.OneSegDialogFragment;

/**
 * The one-seg dialog's callback from the event detail screen: the presenter supplies the programme
 * and broadcaster, the activity starts the TV app.
 */
public class EventDetailLaunchCallback implements OneSegDialogFragment.LaunchCallback {
    public final EventDetailPresenter outer;
    public final Activity activity;

    public EventDetailLaunchCallback(EventDetailPresenter outer, Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }
}
