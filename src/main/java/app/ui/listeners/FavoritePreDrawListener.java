/*
 * Waits before each draw until the plus-seven list on the favorites screen has a usable height.
 * Then it marks that list loaded and asks FavoriteActivity whether every section is ready. It
 * shares resumeTodayPlusSevenScrollY, plusSevenLoaded and plusSevenExpanded with the activity.
 */
package app.ui.listeners;

import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;

public class FavoritePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final FavoriteActivity activity;

    public FavoritePreDrawListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // The stored value is the list's height plus its bar's height, recomputed on each
        // pre-draw; for example, 800 plus 120 gives 920.
        activity.resumeTodayPlusSevenScrollY = activity.plusSevenRecyclerView.getHeight() + activity.todayPlusSevenListBar.getHeight();
        if (activity.resumeTodayPlusSevenScrollY != null) {
            // 項目数が10を超え、高さが1000以下で展開中の間はリスナーを残したまま描画を見送る
            if (activity.plusSevenItems.size() > 10 && activity.resumeTodayPlusSevenScrollY <= 1000 && activity.plusSevenExpanded) {
                // With 12 items, expanded, and a total of 920, this frame is cancelled and the
                // listener stays registered; a total of 1200 would go on to mark the list loaded.
                return false;
            }
            // Removing itself here lets checkAllLoaded run once per registration. Returning
            // true lets this frame draw.
            activity.plusSevenRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
            activity.plusSevenLoaded = true;
            FavoriteActivity.checkAllLoaded(activity);
            return true;
        }
        return false;
    }
}
