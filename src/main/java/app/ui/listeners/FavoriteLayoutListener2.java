/*
 * Pre-draw hook on the favorite list that waits until the stored scroll position is below the
 * laid-out list height. It then unregisters itself, cancels the loader's timeout task, stores that
 * height and hides the progress bar. Until then it returns false, which cancels that frame's
 * drawing.
 */
package app.ui.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;

public class FavoriteLayoutListener2 implements ViewTreeObserver.OnPreDrawListener {

    public final FavoriteActivity activity;

    public FavoriteLayoutListener2(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // E.g. heights of 600 and 40 give 661 once the fixed 21 pixel margin is added.
        int curY =
                activity.plusSixRecyclerView.getHeight()
                        + activity.todayPlusSixListBar.getHeight()
                        + 21;             //マージン
        if (activity.resumeTodayPlusSixScrollY < curY) {
            ViewTreeObserver observer = activity.plusSixRecyclerView.getViewTreeObserver();
            observer.removeOnPreDrawListener(this);
            //レイアウトが完了したのでリスナを解除
            //タイムアウト処理をキャンセル
            activity.secondHandler.removeCallbacks(activity.favoriteLoader.timeoutTask);
            activity.resumeTodayPlusSixScrollY = curY;
            //ローディング表示を隠す
            activity.itemLoadProgressBar.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
