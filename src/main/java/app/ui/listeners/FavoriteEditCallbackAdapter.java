/*
 * Observer that only keeps the favorite-edit callback; the series unregister callback reaches the
 * edit activity through its host field.
 */
package app.ui.listeners;

import app.callbacks.Observer;
import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;

public class FavoriteEditCallbackAdapter implements Observer {
    public final FavoriteEditActivity.FavoriteEditCallback host;

    public FavoriteEditCallbackAdapter(FavoriteEditActivity.FavoriteEditCallback host) {
        this.host = host;
    }
}
