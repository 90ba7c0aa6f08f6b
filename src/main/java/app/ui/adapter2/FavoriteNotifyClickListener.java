/*
 * Toggles a favorite's notification flag when its label is tapped. It then marks the hosting edit
 * screen as edited, stores the tapped position as the screen's scroll offset, and sends the new
 * flag through the screen's favoriteFilter. The item is changed in place before updateNotify
 * receives it.
 */
package app.ui.adapter2;

import android.view.View;

import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;
import jp.co.miletro.ggm.android.model.favorite.DisplayEditFavoriteItem;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import app.ui.listeners.FavoriteEditCallbackHolder2;

public class FavoriteNotifyClickListener implements View.OnClickListener {
    public final FavoriteAdapter adapter;
    public final DisplayEditFavoriteItem item;
    public final String id;
    public final int position;

    public FavoriteNotifyClickListener(FavoriteAdapter adapter, DisplayEditFavoriteItem item, String id, int position) {
        this.adapter = adapter;
        this.item = item;
        this.id = id;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        boolean notifyStatus = !item.isNotify();
        item.setNotifyOn(notifyStatus);

        // The edit activity is reached through the adapter's listener, cast to
        // FavoriteEditCallbackHolder2.
        FavoriteEditActivity activity = ((FavoriteEditCallbackHolder2) adapter.listener).host.activity;
        activity.edited = true;
        activity.talentScrollOffset = position;
        // Sent with the stored user id, the item id and the fixed "TALENT" type.
        activity.favoriteFilter.updateNotify(CalraLinPreferences.getUserId(), id, "TALENT", item);
    }
}
