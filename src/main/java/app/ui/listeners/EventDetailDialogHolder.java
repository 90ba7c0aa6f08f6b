/*
 * Holds an event-detail view for code that takes a FavoriteListCallback.
 */
package app.ui.listeners;

import app.dialogs.FavoriteListDialog;
import jp.co.miletro.ggm.android.activity.EventDetailActivity;

public class EventDetailDialogHolder implements FavoriteListDialog.FavoriteListCallback {
    public final EventDetailActivity.EventDetailActivityView detail;

    public EventDetailDialogHolder(EventDetailActivity.EventDetailActivityView detailView) {
        this.detail = detailView;
    }

}
