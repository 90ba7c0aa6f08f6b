/*
 * Adapts EpgActivity to the presenter's EpgViewCallback. Header navigation is toggled by writing
 * the header's navigationEnabled field, and a server error opens the activity's error dialog with
 * the server title and description strings.
 */
package jp.co.miletro.ggm.android.activity;

import com.ipg.gguide.dcm_app.android.R;

import app.epg.view.EpgViewCallback;

public class EpgActivityCallback implements EpgViewCallback {
    public final EpgActivity activity;

    public EpgActivityCallback(EpgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setHeaderNavigationEnabled(boolean enabled) {
        this.activity.mEpgHeader.navigationEnabled = enabled;
    }

    @Override
    public void showServerError() {
        EpgActivity.showErrorDialog(this.activity, this.activity.getResources().getString(R.string.error_title_server), this.activity.getResources().getString(R.string.error_description_server));
    }
}
