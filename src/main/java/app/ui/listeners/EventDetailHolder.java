/*
 * Holds an event-detail view for code that takes a FavoriteRegisterListener.
 */
package app.ui.listeners;

import app.dialogs.FavoriteRegisterDialog;
import jp.co.miletro.ggm.android.activity.EventDetailActivity;

public class EventDetailHolder implements FavoriteRegisterDialog.FavoriteRegisterListener {
    public final EventDetailActivity.EventDetailActivityView detail;

    public EventDetailHolder(EventDetailActivity.EventDetailActivityView detail) {
        this.detail = detail;
    }
}
