package app.ui.adapter2;

import android.view.View;

import app.ui.listeners.FavoriteEditCallbackAdapter;
import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;
import jp.co.miletro.ggm.android.model.favorite.DisplayEditFavoriteItem;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class NotifyClickListener implements View.OnClickListener {

    public final FavoriteEditAdapter2 adapter;
    public final DisplayEditFavoriteItem item;
    public final String id;
    public final int position;
    public NotifyClickListener(FavoriteEditAdapter2 adapter, DisplayEditFavoriteItem item, String id, int position) {
        this.adapter = adapter;
        this.item = item;
        this.id = id;
        this.position = position;
    }

    /**
     * The flag on the item is flipped before the update request, so the row shows the new state
     * even before the request returns.
     */
    @Override
    public void onClick(View v) {
        if(item.isNotify()){
            item.setNotifyOn(false);
        } else {
            item.setNotifyOn(true);
        }
        FavoriteEditActivity activity = ((FavoriteEditCallbackAdapter) adapter.listener).host.activity;
        // Marks the activity as edited and records which row changed.
        activity.isEdited = true;
        activity.editedPosition = position;
        // "SERIES" marks this as a series favourite update.
        activity.presenter.updateNotify(CalraLinPreferences.getUserId(), id, "SERIES", item);
    }
}
