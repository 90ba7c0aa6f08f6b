/*
 * When a row's unregister control is tapped, shows FavoriteUnregisterDialogFragment on the edit
 * activity with the item's title. The dialog's FavoriteUnregisterTalentCallback receives the
 * holder, position, id and item, so the callback has everything it needs about that row.
 */
package app.ui.adapter2;

import android.view.View;

import jp.co.miletro.ggm.android.fragment.dialog.FavoriteUnregisterDialogFragment;
import jp.co.miletro.ggm.android.model.favorite.DisplayEditFavoriteItem;

import app.ui.listeners.FavoriteEditCallbackHolder2;
import app.ui.listeners.FavoriteUnregisterTalentCallback;

public class FavoriteUnregisterClickListener implements View.OnClickListener {
    public final FavoriteAdapter adapter;
    public final String id;
    public final DisplayEditFavoriteItem item;
    public final int position;

    public FavoriteUnregisterClickListener(FavoriteAdapter adapter, String id, DisplayEditFavoriteItem item, int position) {
        this.adapter = adapter;
        this.id = id;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FavoriteEditCallbackHolder2 holder = (FavoriteEditCallbackHolder2) adapter.listener;
        FavoriteUnregisterDialogFragment.show(holder.host.activity, item.getTitle(),
                new FavoriteUnregisterTalentCallback(holder, position, id, item));
    }
}
