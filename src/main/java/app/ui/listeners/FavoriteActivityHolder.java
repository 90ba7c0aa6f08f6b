/*
 * Holds the favorites activity for code that takes a FavoriteNotificationCallback.
 */
package app.ui.listeners;

import app.dialogs.FavoriteNotificationDialog;
import jp.co.miletro.ggm.android.activity.FavoriteActivity;

public class FavoriteActivityHolder implements FavoriteNotificationDialog.FavoriteNotificationCallback {
    public final FavoriteActivity activity;

    public FavoriteActivityHolder(FavoriteActivity activity) {
        this.activity = activity;
    }

}
