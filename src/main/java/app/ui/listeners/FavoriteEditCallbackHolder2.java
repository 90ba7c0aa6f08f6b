/*
 * Reader2 that only keeps the favorite-edit callback; the talent unregister callback reaches the
 * edit activity through its host field.
 */
package app.ui.listeners;

import app.callbacks.Reader2;
import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;

public class FavoriteEditCallbackHolder2 implements Reader2 {
    public final FavoriteEditActivity.FavoriteEditCallback host;

    public FavoriteEditCallbackHolder2(FavoriteEditActivity.FavoriteEditCallback host) {
        this.host = host;
    }
}
