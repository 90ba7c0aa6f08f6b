/*
 * Measures the today list before each draw as list height plus bar height plus 21, saved in
 * resumeTodayScrollY. Once the list has settled, the listener detaches itself, sets todayLoaded
 * and calls FavoriteActivity.checkAllLoaded.
 */
package app.ui.listeners;

import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;

public class FavoriteTodayListBarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final FavoriteActivity activity;

    public FavoriteTodayListBarPreDrawListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.resumeTodayScrollY = activity.todayRecyclerView.getHeight() + activity.todayListBar.getHeight()+21;
        if(activity.resumeTodayScrollY != null){
            // 10件超かつ展開中で高さが1000以下の間はリスナーを外さない
            if(!((activity.todayItems.size() > 10)
                    && (activity.resumeTodayScrollY <= 1000)
                    && activity.todayExpanded)
            ){
                // The listener is removed before the list is marked loaded, so checkAllLoaded
                // runs only once for this list.
                activity.todayRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

                activity.todayLoaded = true;
                FavoriteActivity.checkAllLoaded(activity);

                return true;
            }
        }
        // False cancels the frame and keeps the listener for the next pass. For example, 20
        // expanded items measuring 800 + 80 + 21 = 901 wait, while a total of 1001 or more
        // releases the list.
        return false;
    }

}
