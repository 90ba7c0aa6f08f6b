/*
 * Holds back drawing of the plus-five list until list height plus bar height plus 21 exceeds the
 * saved scroll value; then it detaches, cancels the loader timeout, stores that sum and hides the
 * progress bar.
 */
package app.ui.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;

public class FavoritePlusFivePreDrawListener2 implements ViewTreeObserver.OnPreDrawListener {
    public final FavoriteActivity activity;

    public FavoritePlusFivePreDrawListener2(FavoriteActivity activity) {
        this.activity = activity;
    }

    public boolean onPreDraw() {
        final int baseHeight = activity.plusFiveRecyclerView.getHeight() + activity.todayPlusFiveListBar.getHeight();
        if (activity.resumeTodayPlusFiveScrollY < baseHeight + 21) {
            activity.plusFiveRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
            activity.secondHandler.removeCallbacks(activity.favoriteLoader.timeoutTask);
            activity.resumeTodayPlusFiveScrollY = baseHeight + 21;
            activity.itemLoadProgressBar.setVisibility(View.GONE);
            return true;
        }
        // Returning false cancels this draw; heights 800 and 48 give 869, so a saved 900 keeps
        // canceling until the list grows.
        return false;
    }
}
