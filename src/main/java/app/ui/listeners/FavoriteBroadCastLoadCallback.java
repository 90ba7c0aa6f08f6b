/*
 * Stores loaded favorite broadcast data on the application and the user settings agent and
 * registers the favorite observer. It then requests favorite data, whose result
 * FavoriteDataLoadCallback saves.
 */
package app.ui.listeners;

import com.dalvavan.gguide.android.application.GGMApplication;

import jp.co.miletro.ggm.android.activity.RoutingActivity;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.model.favorite.FavoriteBroadCast;

public class FavoriteBroadCastLoadCallback implements FavoriteAgent.IFavoriteBroadCastAllCallback {
  public final RoutingActivity activity;
  public final GGMApplication application;

  public FavoriteBroadCastLoadCallback(RoutingActivity activity, GGMApplication application) {
    this.activity = activity;
    this.application = application;
  }

  @Override
  public void onLoaded(FavoriteBroadCast favoriteBroadCast) {
    // There is no null check here: a null result is assigned and passed on, and the data request
    // still follows.
    application.favoriteBroadCast = favoriteBroadCast;
    UserSettingAgent.getInstance().setAllFavBroadCast(favoriteBroadCast);
    FavoriteAgent.getInstance().setObserver();
    FavoriteAgent.getInstance().getFavoriteData(new FavoriteDataLoadCallback(activity, application));
  }
}
