/*
 * Wraps a FavoriteEditCallback so it can be passed where a Loader is expected; it declares no
 * methods and only keeps that reference.
 */
package app.ui.listeners;

import app.callbacks.Loader;
import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;

public class FavoriteEditCallbackHolder implements Loader {
    public final FavoriteEditActivity.FavoriteEditCallback holder;

    public FavoriteEditCallbackHolder(FavoriteEditActivity.FavoriteEditCallback holder) {
        this.holder = holder;
    }
}
