/*
 * Stores freshly loaded favorite data in the application-wide
 * GGMApplication.instance.favoriteData, then asks the TalentReminder to re-check its reminder
 * state.
 */
package app.epg.callback;

import com.dalvavan.gguide.android.application.GGMApplication;

import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.model.favorite.FavoriteData;

public class FavoriteDataLoadCallback implements FavoriteAgent.IFavoriteDataAllCallback {

    public final TalentReminder presenter;

    public FavoriteDataLoadCallback(final TalentReminder presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded(final FavoriteData favoriteData) {
        GGMApplication.instance.favoriteData = favoriteData;
        // Called after the assignment, so the recheck runs once the new data is in place.
        presenter.checkReminderState();
    }
}
