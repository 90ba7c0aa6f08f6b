package app.ui.listeners;

import app.dialogs.ErrorDialogFragment;
import jp.co.miletro.ggm.android.activity.FavoriteActivity;

public class FavoriteFinishCallback implements ErrorDialogFragment.ErrorDismissListener {
    public final FavoriteActivity activity;

    public FavoriteFinishCallback(FavoriteActivity activity) {
        this.activity = activity;
    }

    /**
     * Closing the error dialog finishes the loader view's activity; the cast throws if view has
     * another type.
     */
    @Override
    public void onDismissed() {
        ((FavoriteActivity.FavoriteViewImpl) activity.favoriteLoader.view).outer.finish();
    }
}
