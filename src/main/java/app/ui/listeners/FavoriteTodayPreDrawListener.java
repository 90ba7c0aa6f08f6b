/*
 * Waits for the plus-seven list to grow past resumeTodayPlusSevenScrollY. Once it has, the
 * listener detaches itself, cancels the loader's pending timeoutTask on secondHandler, saves the
 * new height and hides the progress bar.
 */
package app.ui.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;

public class FavoriteTodayPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final FavoriteActivity activity;

    public FavoriteTodayPreDrawListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        int calculatedScrollViewY = activity.plusSevenRecyclerView.getHeight() + activity.todayPlusSevenListBar.getHeight() + 21;
        // For example, a stored value of 800 with a list of 700 and a bar of 100 gives 821, which
        // passes. An equal or smaller total returns false and cancels the frame until the list
        // grows.
        if(activity.resumeTodayPlusSevenScrollY < calculatedScrollViewY){
            activity.plusSevenRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
            activity.secondHandler.removeCallbacks(activity.favoriteLoader.timeoutTask);
            activity.resumeTodayPlusSevenScrollY = calculatedScrollViewY;
            activity.itemLoadProgressBar.setVisibility(View.GONE);

            return true;
        }

        return false;
    }

}
