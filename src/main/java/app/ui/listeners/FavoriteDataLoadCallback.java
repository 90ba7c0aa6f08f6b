/*
 * Saves loaded favorite data on the application; a null result keeps whatever was stored before.
 */
package app.ui.listeners;

import com.dalvavan.gguide.android.application.GGMApplication;

import jp.co.miletro.ggm.android.activity.RoutingActivity;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.model.favorite.FavoriteData;

public class FavoriteDataLoadCallback implements FavoriteAgent.IFavoriteDataAllCallback {
  public final GGMApplication application;

  /**
   * The activity argument is not kept; only the application is used.
   */
  public FavoriteDataLoadCallback(RoutingActivity activity, GGMApplication application) {
    this.application = application;
  }

  @Override
  public void onLoaded(FavoriteData favoriteData) {
    if (favoriteData != null) {
      application.favoriteData = favoriteData;
    }
  }
}
