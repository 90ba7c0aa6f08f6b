package app.ui.listeners;

import app.dialogs.ErrorDialogFragment;
import jp.co.miletro.ggm.android.activity.FavoriteActivity;
import jp.co.miletro.ggm.android.activity.FavoriteActivityCallback;

public class FavoriteFinishCallback implements ErrorDialogFragment.ErrorDismissListener {
    public final FavoriteActivity activity;

    public FavoriteFinishCallback(FavoriteActivity activity) {
        this.activity = activity;
    }

    /**
     * Closing the error dialog finishes the loader target's owner; the cast throws if target has
     * another type.
     */
    @Override
    public void onDismissed() {
        ((FavoriteActivityCallback) activity.favoriteLoader.target).owner.finish();
    }
}
