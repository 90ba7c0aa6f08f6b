/*
 * Before each draw, records the plus-two list's height plus its bar plus 21 in
 * resumeTodayPlusTwoScrollY. Once the list has settled, the listener detaches itself, marks
 * plusTwoLoaded and calls FavoriteActivity.checkAllLoaded.
 */
package app.ui.listeners;

import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;

public class FavoritePlusTwoPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final FavoriteActivity activity;

    public FavoritePlusTwoPreDrawListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.resumeTodayPlusTwoScrollY = activity.plusTwoRecyclerView.getHeight() + activity.todayPlusTwoListBar.getHeight() + 21;
        if(activity.resumeTodayPlusTwoScrollY != null){
            // 10件超かつ展開中で高さが1000以下の間はリスナーを外さない
            if(!((activity.plusTwoItems.size() > 10)
                    && (activity.resumeTodayPlusTwoScrollY <= 1000)
                    && activity.plusTwoExpanded)
            ){
                // The listener is removed before the list is marked loaded, so checkAllLoaded
                // runs only once for this list.
                activity.plusTwoRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

                activity.plusTwoLoaded = true;
                FavoriteActivity.checkAllLoaded(activity);

                return true;
            }
        }
        // Returning false skips this frame and keeps the listener attached. For example, 11
        // expanded items at 400 + 40 + 21 = 461 wait, while 10 items are released at any height,
        // because the test is size greater than 10.
        return false;
    }

}
