/*
 * Handles a tap on a favorite row's unregister control by showing FavoriteUnregisterDialogFragment
 * with the item's title. The item, its id, the row position and the adapter's callback holder go
 * into a FavoriteUnregisterCallback, which is passed to the dialog.
 */
package app.ui.adapter2;

import android.view.View;

import app.ui.listeners.FavoriteEditCallbackHolder;
import app.ui.listeners.FavoriteUnregisterCallback;

import jp.co.miletro.ggm.android.fragment.dialog.FavoriteUnregisterDialogFragment;
import jp.co.miletro.ggm.android.model.favorite.DisplayEditFavoriteItem;

public class FavoriteUnregisterListener implements View.OnClickListener {
    public final FavoriteEditAdapter adapter;
    public final String itemId;
    public final DisplayEditFavoriteItem item;
    public final int position;

    public FavoriteUnregisterListener(FavoriteEditAdapter adapter, String itemId, DisplayEditFavoriteItem item, int position) {
        this.adapter = adapter;
        this.itemId = itemId;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's Loader must be a FavoriteEditCallbackHolder, or the cast throws
        // ClassCastException.
        FavoriteEditCallbackHolder listener = (FavoriteEditCallbackHolder) adapter.listener;
        FavoriteUnregisterDialogFragment.show(
                listener.holder.activity, item.getTitle(), new FavoriteUnregisterCallback(
                        listener, position, itemId, item));
    }
}
