package app.ui.listeners;

import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;

/**
 *
 * Listener to handle the list drawing upon first entry to the favorites activity.
 * It records the combined height of the plus six list and its bar, and once drawing
 * may proceed it marks the plus six view as loaded and finishes the initial load.
 */
public class FavoritePlusSixPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  public final FavoriteActivity activity;

  public FavoritePlusSixPreDrawListener(FavoriteActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreDraw() {

    activity.resumeTodayPlusSixScrollY = activity.plusSixRecyclerView.getHeight() + activity.todayPlusSixListBar.getHeight() + 21;

    if (activity.resumeTodayPlusSixScrollY != null) {
      if (activity.plusSixItems.size() > 10 && activity.resumeTodayPlusSixScrollY <= 1000 && activity.plusSixExpanded) {
        return false;
      } else {
        activity.plusSixRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.plusSixLoaded = true;
        FavoriteActivity.checkAllLoaded(activity);
        return true;
      }
    } else {
      return false;
    }
  }
}
