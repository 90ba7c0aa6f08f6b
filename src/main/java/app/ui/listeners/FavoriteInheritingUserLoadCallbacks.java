/*
 * Stores the loaded user's name as uniqueId on the favorite-inheriting settings activity, then
 * calls refreshCounts. A failed load leaves the activity untouched.
 */
package app.ui.listeners;

import jp.co.miletro.ggm.android.activity.FavoriteInheritingSettingsActivity;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.model.Users;

public class FavoriteInheritingUserLoadCallbacks implements UserSettingAgent.IUserInfoLoadCallbacks {

    public final FavoriteInheritingSettingsActivity activity;

    public FavoriteInheritingUserLoadCallbacks(FavoriteInheritingSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Users user) {
        // A null user or a null user name skips both the assignment and the refresh, so uniqueId
        // keeps its previous value.
        if (user != null && user.getUserName() != null) {
            String uniqueId = user.getUserName();
            activity.uniqueId = uniqueId;

            activity.refreshCounts();
        }
    }

    @Override
    public void onFailed(DEPRECATED_GgmError e) {
        // do nothing
    }

}
