/*
 * Wraps an event detail view holder so it can be passed as a favorite rejection callback; it
 * declares no methods and only keeps the holder.
 */
package app.ui.listeners;

import app.dialogs.FavoriteRejectionDialog;
import jp.co.miletro.ggm.android.activity.EventDetailActivity.EventDetailActivityView;

public class EventDetailCallbackHolder implements FavoriteRejectionDialog.FavoriteRejectionCallback {
    public final EventDetailActivityView holder;

    public EventDetailCallbackHolder(EventDetailActivityView holder) {
        this.holder = holder;
    }
}
