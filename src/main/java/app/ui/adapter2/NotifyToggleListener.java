/*
 * Toggles a favorite program's notification flag when its notification label is tapped. It then
 * sets the activity's loading flag, stores the row position in siScrollOffset and calls the
 * favorite filter's updateNotify with the user id, the item id, the kind "SI" and the item.
 */
package app.ui.adapter2;

import android.view.View;

import app.ui.listeners.FavoriteEditCallbackHolder;

import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;
import jp.co.miletro.ggm.android.model.favorite.DisplayEditFavoriteItem;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class NotifyToggleListener implements View.OnClickListener {
    public final FavoriteEditAdapter adapter;
    public final DisplayEditFavoriteItem item;
    public final String itemId;
    public final int position;

    public NotifyToggleListener(FavoriteEditAdapter adapter, DisplayEditFavoriteItem item, String itemId, int position) {
        this.adapter = adapter;
        this.item = item;
        this.itemId = itemId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // On click favorite program notify button: toggle the notification
        if (item.isNotify()) {
            // The flag is flipped on the item itself before updateNotify, so the item passed on
            // already carries the new state.
            item.setNotifyOn(false);
        } else {
            item.setNotifyOn(true);
        }
        // The adapter's Loader must be a FavoriteEditCallbackHolder, or the cast throws
        // ClassCastException.
        FavoriteEditCallbackHolder listener = (FavoriteEditCallbackHolder) adapter.listener;
        FavoriteEditActivity owner = listener.holder.activity;
        owner.loading = true;
        owner.siScrollOffset = position;
        owner.favoriteFilter.updateNotify(CalraLinPreferences.getUserId(),
                itemId, "SI", item);
    }
}
