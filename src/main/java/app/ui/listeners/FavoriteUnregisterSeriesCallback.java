/*
 * When the unregister dialog is confirmed, records the list position as the edit activity's series
 * scroll offset and asks the favorite filter to delete the item as a SERIES favorite for the
 * current user id.
 */
package app.ui.listeners;

import jp.co.miletro.ggm.android.fragment.dialog.FavoriteUnregisterDialogFragment;
import jp.co.miletro.ggm.android.model.favorite.DisplayEditFavoriteItem;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class FavoriteUnregisterSeriesCallback implements FavoriteUnregisterDialogFragment.UnregisterListener {
    public final FavoriteEditCallbackAdapter owner;
    public final int position;
    public final String title;
    public final DisplayEditFavoriteItem item;

    public FavoriteUnregisterSeriesCallback(FavoriteEditCallbackAdapter owner, int position, String title, DisplayEditFavoriteItem item) {
        this.owner = owner;
        this.position = position;
        this.title = title;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        // The offset is set before deleteFavorite is called, so it is already in place whatever
        // that call triggers.
        owner.host.activity.seriesScrollOffset = position;
        owner.host.activity.favoriteFilter.deleteFavorite(
                CalraLinPreferences.getUserId(),
                title,
                "SERIES",
                item);
    }
}
