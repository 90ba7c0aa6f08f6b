package app.ui.listeners;

import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;

/**
 *
 * Listener to handle the list drawing upon first entry to the favorites activity.
 * It records the combined height of the plus five list and its bar, and once drawing
 * may proceed it marks the plus five view as loaded and finishes the initial load.
 */
public class FavoritePlusFivePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  public final FavoriteActivity activity;

  public FavoritePlusFivePreDrawListener(FavoriteActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreDraw() {

    // Example: a 600 px list and a 48 px bar give 600 + 48 + 21 = 669.
    activity.resumeTodayPlusFiveScrollY = activity.plusFiveRecyclerView.getHeight() + activity.todayPlusFiveListBar.getHeight() + 21;

    if (activity.resumeTodayPlusFiveScrollY != null) {
      // With more than 10 items, an expanded list and at most 1000, this frame is cancelled and
      // the listener checks again next frame.
      if (activity.plusFiveItems.size() > 10 && activity.resumeTodayPlusFiveScrollY <= 1000 && activity.plusFiveExpanded) {
        return false;
      } else {
        // Removed first so the load for this list is finished only once.
        activity.plusFiveRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.plusFiveLoaded = true;
        FavoriteActivity.checkAllLoaded(activity);
        return true;
      }
    } else {
      return false;
    }
  }
}
