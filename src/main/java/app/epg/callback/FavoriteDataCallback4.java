/*
 * Stores the complete favorite data delivered by the favorite agent on the application object.
 */
package app.epg.callback;

import com.dalvavan.gguide.android.application.GGMApplication;

import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.model.favorite.FavoriteData;

public class FavoriteDataCallback4 implements FavoriteAgent.IFavoriteDataAllCallback {

    public final GGMApplication application;

    public FavoriteDataCallback4(FavoriteEditManager sync,GGMApplication app) {
        this.application = app;
    }

    @Override
    public void onLoaded(FavoriteData response) {
        // Each delivery replaces any previously stored value, and a null response is stored as is.
        application.favoriteData = response;
    }
}
