package app.ui.listeners;

import app.callbacks.Loader;
import jp.co.miletro.ggm.android.activity.FavoriteEditActivityCallback;

/**
 * Wraps the edit activity callback and declares no Loader methods of its own.
 */
public class FavoriteEditCallbackHolder implements Loader {
    public final FavoriteEditActivityCallback holder;

    public FavoriteEditCallbackHolder(FavoriteEditActivityCallback holder) {
        this.holder = holder;
    }
}
