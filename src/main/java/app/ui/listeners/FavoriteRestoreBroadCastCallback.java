/*
 * Restores favorites in two steps. First the loaded broadcast data is stored on the application
 * and the user settings agent, and the observer is set. Then favorite data is requested, and its
 * si, series and talent list sizes are copied to the activity, which redraws its counts.
 */
package app.ui.listeners;

import com.dalvavan.gguide.android.application.GGMApplication;

import jp.co.miletro.ggm.android.activity.FavoriteRestoreStartSettingsActivity;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.model.favorite.FavoriteBroadCast;
import jp.co.miletro.ggm.android.model.favorite.FavoriteData;

public class FavoriteRestoreBroadCastCallback implements FavoriteAgent.IFavoriteBroadCastAllCallback {
  public final FavoriteRestoreStartSettingsActivity activity;
  public final GGMApplication application;

  public FavoriteRestoreBroadCastCallback(FavoriteRestoreStartSettingsActivity activity, GGMApplication application) {
    this.activity = activity;
    this.application = application;
  }

  @Override
  public void onLoaded(FavoriteBroadCast favoriteBroadCast) {
    // A null result stops here, so favorite data is never requested.
    if (favoriteBroadCast == null) {
      return;
    }

    application.favoriteBroadCast = favoriteBroadCast;
    UserSettingAgent.getInstance().setAllFavBroadCast(favoriteBroadCast);
    FavoriteAgent.getInstance().setObserver();

    FavoriteAgent.getInstance().getFavoriteData(new FavoriteAgent.IFavoriteDataAllCallback() {
      @Override
      public void onLoaded(FavoriteData favoriteData) {
        // A null data result leaves the counts on screen unchanged.
        if (favoriteData != null) {
          application.favoriteData = favoriteData;
          // Each count is a list size; for example, three saved series give series = 3.
          activity.si = favoriteData.getFavoriteData().si.size();
          activity.series = favoriteData.getFavoriteData().series.size();
          activity.talent = favoriteData.getFavoriteData().talent.size();
          activity.refreshCounts();
        }
      }
    });
  }
}
