package app.ui.listeners;

import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;

/**
 *
 * Listener to handle the list drawing upon first entry to the favorites activity.
 * It records the combined height of the plus four list and its bar, and once drawing
 * may proceed it marks the plus four view as loaded and finishes the initial load.
 */
public class FavoritePlusFourPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  public final FavoriteActivity activity;

  public FavoritePlusFourPreDrawListener(FavoriteActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreDraw() {

    // Example: a 600 px list and a 48 px bar give 600 + 48 + 21 = 669.
    activity.resumeTodayPlusFourScrollY = activity.plusFourRecyclerView.getHeight() + activity.todayPlusFourListBar.getHeight() + 21;

    if (activity.resumeTodayPlusFourScrollY != null) {
      // With more than 10 items, an expanded list and at most 1000, this frame is cancelled and
      // the listener stays to check the next one.
      if (activity.plusFourItems.size() > 10 && activity.resumeTodayPlusFourScrollY <= 1000 && activity.plusFourExpanded) {
        return false;
      } else {
        // Removed first so the load for this list is finished only once.
        activity.plusFourRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.plusFourLoaded = true;
        FavoriteActivity.checkAllLoaded(activity);
        return true;
      }
    } else {
      return false;
    }
  }
}
