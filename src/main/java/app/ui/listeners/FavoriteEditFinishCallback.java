/*
 * Finishes the favorite edit screen when an error dialog is dismissed, reaching the activity
 * through the filter's activity wrapper cast to the edit callback.
 */
package app.ui.listeners;

import app.dialogs.ErrorDialogFragment;
import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;

public class FavoriteEditFinishCallback implements ErrorDialogFragment.ErrorDismissListener {
    public final FavoriteEditActivity activity;

    public FavoriteEditFinishCallback(FavoriteEditActivity activity) {
        this.activity = activity;
    }

    public void onDismissed() {
        ((FavoriteEditActivity.FavoriteEditCallback) activity.favoriteFilter.activityWrapper).activity.finish();
    }
}
