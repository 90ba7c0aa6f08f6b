/*
 * Before each draw of the plus-one list, stores list height plus bar height plus 21 as
 * resumeTodayPlusOneScrollY. Once the list has settled, the listener detaches itself, sets
 * plusOneLoaded and calls FavoriteActivity.checkAllLoaded.
 */
package app.ui.listeners;

import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;

public class FavoritePlusOnePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final FavoriteActivity activity;

    public FavoritePlusOnePreDrawListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.resumeTodayPlusOneScrollY = activity.plusOneRecyclerView.getHeight() + activity.todayPlusOneListBar.getHeight() + 21;
        if(activity.resumeTodayPlusOneScrollY != null){
            // 10件超かつ展開中で高さが1000以下の間はリスナーを外さない
            if(!((activity.plusOneItems.size() > 10)
                    && (activity.resumeTodayPlusOneScrollY <= 1000)
                    && activity.plusOneExpanded)
            ){
                // The listener is removed before the list is marked loaded, so checkAllLoaded
                // runs only once for this list.
                activity.plusOneRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

                activity.plusOneLoaded = true;
                FavoriteActivity.checkAllLoaded(activity);

                return true;
            }
        }
        // Returning false cancels this frame while the wait condition holds. For example, 12
        // expanded items with a list of 900 and a bar of 60 give 981, so drawing waits; at a total
        // of 1200 the list is released.
        return false;
    }

}
