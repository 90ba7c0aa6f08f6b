/*
 * Responds to a tap on a row's unregister view by opening FavoriteUnregisterDialogFragment with
 * the item's title. The dialog opens on the host activity, reached through the adapter's
 * FavoriteEditCallbackAdapter. The tap itself changes nothing; the row's position, id and item are
 * handed to a FavoriteUnregisterSeriesCallback that is given to the dialog.
 */
package app.ui.adapter2;

import android.view.View;

import app.ui.listeners.FavoriteEditCallbackAdapter;
import app.ui.listeners.FavoriteUnregisterSeriesCallback;
import jp.co.miletro.ggm.android.fragment.dialog.FavoriteUnregisterDialogFragment;
import jp.co.miletro.ggm.android.model.favorite.DisplayEditFavoriteItem;

public class UnregisterClickListener implements View.OnClickListener {


    public final FavoriteEditAdapter2 adapter;
    public final String id;
    public final DisplayEditFavoriteItem item;
    public final int position;
    public UnregisterClickListener(FavoriteEditAdapter2 adapter, String id, DisplayEditFavoriteItem item, int position) {
        this.adapter = adapter;
        this.id = id;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FavoriteEditCallbackAdapter callback = (FavoriteEditCallbackAdapter) adapter.listener;
        FavoriteUnregisterDialogFragment.show(callback.host.activity, item.getTitle(),
                new FavoriteUnregisterSeriesCallback(callback, position, id, item));
    }
}
