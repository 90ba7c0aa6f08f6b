/*
 * Hands clicks on an app-info settings panel to a listener whose constructor discards the activity
 * it receives and whose click handler is empty.
 */
package app.ui.listeners;

import jp.co.miletro.ggm.android.activity.AppInfoSettingActivity;
import jp.co.miletro.ggm.android.widget.settings.SettingsItemPanel;

public class AppInfoPanelCallback implements SettingsItemPanel.SettingsPanelListener {
    public AppInfoPanelCallback(AppInfoSettingActivity activity) {
    }

    /**
     * Does nothing, so a panel click handled through this listener has no effect.
     */
    @Override
    public void onItemClick() {
    }
}
