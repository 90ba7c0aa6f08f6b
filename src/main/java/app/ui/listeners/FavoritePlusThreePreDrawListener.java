/*
 * Measures the plus-three list before each draw as list height plus bar height plus 21, kept in
 * resumeTodayPlusThreeScrollY. When the list has settled, the listener detaches itself, sets
 * plusThreeLoaded and calls FavoriteActivity.checkAllLoaded.
 */
package app.ui.listeners;

import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;

public class FavoritePlusThreePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final FavoriteActivity activity;

    public FavoritePlusThreePreDrawListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.resumeTodayPlusThreeScrollY = activity.plusThreeRecyclerView.getHeight() + activity.todayPlusThreeListBar.getHeight() + 21;
        if(activity.resumeTodayPlusThreeScrollY != null){
            // 10件超かつ展開中で高さが1000以下の間はリスナーを外さない
            if(!((activity.plusThreeItems.size() > 10)
                    && (activity.resumeTodayPlusThreeScrollY <= 1000)
                    && activity.plusThreeExpanded)
            ){
                // The listener is removed before the list is marked loaded, so checkAllLoaded
                // runs only once for this list.
                activity.plusThreeRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

                activity.plusThreeLoaded = true;
                FavoriteActivity.checkAllLoaded(activity);

                return true;
            }
        }
        // While more than 10 items are expanded in at most 1000 pixels, returning false cancels
        // the frame and the next pass measures again. For example, 15 items at 700 + 50 + 21 = 771
        // wait, but collapsing the list releases it.
        return false;
    }

}
