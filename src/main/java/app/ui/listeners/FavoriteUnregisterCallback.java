/*
 * Confirm listener for the favorite unregister dialog: it keeps the row position, label and item
 * to delete and, on confirm, reaches through the holder to the edit activity to record the
 * position and start the delete.
 */
package app.ui.listeners;

import jp.co.miletro.ggm.android.fragment.dialog.FavoriteUnregisterDialogFragment;
import jp.co.miletro.ggm.android.model.favorite.DisplayEditFavoriteItem;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class FavoriteUnregisterCallback implements FavoriteUnregisterDialogFragment.UnregisterListener {
    public final FavoriteEditCallbackHolder holder;
    public final int position;
    public final String label;
    public final DisplayEditFavoriteItem item;

    public FavoriteUnregisterCallback(FavoriteEditCallbackHolder holder, int position, String label, DisplayEditFavoriteItem item) {
        this.holder = holder;
        this.position = position;
        this.label = label;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        // The position is saved on the activity first, so it is already set when deleteFavorite
        // runs.
        holder.holder.activity.siScrollOffset = position;
        holder.holder.activity.favoriteFilter.deleteFavorite(CalraLinPreferences.getUserId(), label, "SI", item);
    }
}
