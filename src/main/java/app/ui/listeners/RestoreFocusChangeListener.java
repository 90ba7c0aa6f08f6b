/*
 * Ties the restore screen's tab bar to the focus state of the field this listener is attached to.
 */
package app.ui.listeners;

import android.view.View;

import jp.co.miletro.ggm.android.activity.FavoriteRestoreStartSettingsActivity;

public class RestoreFocusChangeListener implements View.OnFocusChangeListener {
    public final FavoriteRestoreStartSettingsActivity activity;

    public RestoreFocusChangeListener(FavoriteRestoreStartSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is passed unchanged: true when the field gains focus, false when it loses it.
        FavoriteRestoreStartSettingsActivity.setTabBarVisible(activity, hasFocus);
    }
}
